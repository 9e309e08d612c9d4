/* Stand-in for the workbench's navigator (org.eclipse.ui.navigator does not resolve from Maven Central): labels give a resource's name and a blank icon. */
package org.eclipse.ui.navigator;

import com.ibm.ftt.resources.core.physical.IAbstractResource;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.osgi.framework.FrameworkUtil;

public class NavigatorContentServiceFactory {

	public static final NavigatorContentServiceFactory INSTANCE = new NavigatorContentServiceFactory();

	private Image icon;

	/**
	 * This stub ignores the viewer id; Eclipse's factory builds a content service from the
	 * navigator content extensions bound to that viewer.
	 */
	public INavigatorContentService createContentService(String viewerId) {
		return this::createLabelProvider;
	}

	private ILabelProvider createLabelProvider() {
		return new LabelProvider() {
			public String getText(Object element) {
				return element instanceof IAbstractResource ? ((IAbstractResource) element).getName() : null;
			}

			public Image getImage(Object element) {
				return element instanceof IAbstractResource ? getIcon() : null;
			}
		};
	}

	private synchronized Image getIcon() {
		if (icon == null) {
			icon = ImageDescriptor.createFromURL(FrameworkUtil.getBundle(getClass()).getEntry("icons/blank.png")).createImage(); //$NON-NLS-1$
		}
		return icon;
	}
}
