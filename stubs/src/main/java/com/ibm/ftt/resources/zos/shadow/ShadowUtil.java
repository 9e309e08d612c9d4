/* Stand-in for the IDE's shadow area: writes a member's text into its shadow file in the workspace. */
package com.ibm.ftt.resources.zos.shadow;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class ShadowUtil {

	/**
	 * Re-encodes the text from the source charset to the shadow charset into the file, creating its folders,
	 * and sets the file's charset. When a PL/I logical-not symbol is given, it stands for the logical-not character.
	 */
	public static void copyRDzToShadow(InputStream in, String sourceCharset, IFile file, String shadowCharset, String hostCodePage,
			String pliNotSymbol, IProgressMonitor monitor) throws CoreException {
		byte[] bytes;
		try (InputStream contents = in) {
			String text = new String(contents.readAllBytes(), sourceCharset);
			if (pliNotSymbol != null) {
				text = text.replace("\u00AC", pliNotSymbol); //$NON-NLS-1$
			}
			bytes = text.getBytes(shadowCharset);
		} catch (IOException e) {
			throw new CoreException(new Status(IStatus.ERROR, "com.ibm.ftt.resources.zos", e.toString(), e)); //$NON-NLS-1$
		}
		createFolders(file.getParent(), monitor);
		if (file.exists()) {
			file.setContents(new ByteArrayInputStream(bytes), true, false, monitor);
		} else {
			file.create(new ByteArrayInputStream(bytes), true, monitor);
		}
		file.setCharset(shadowCharset, monitor);
	}

	private static void createFolders(IContainer container, IProgressMonitor monitor) throws CoreException {
		if (container instanceof IFolder && !container.exists()) {
			createFolders(container.getParent(), monitor);
			((IFolder) container).create(true, true, monitor);
		}
	}
}
