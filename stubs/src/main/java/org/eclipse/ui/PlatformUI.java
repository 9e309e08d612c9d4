/* Stand-in for the workbench (org.eclipse.ui does not resolve from Maven Central): no decorator is contributed here, so labels stay as they are. */
package org.eclipse.ui;

import org.eclipse.jface.viewers.BaseLabelProvider;
import org.eclipse.jface.viewers.ILabelDecorator;
import org.eclipse.swt.graphics.Image;

public class PlatformUI {

	private static final ILabelDecorator DECORATOR = new Decorator();

	public static IWorkbench getWorkbench() {
		// Works without a running workbench, where the real PlatformUI throws
		// IllegalStateException.
		return () -> () -> DECORATOR;
	}

	private static class Decorator extends BaseLabelProvider implements ILabelDecorator {

		public Image decorateImage(Image image, Object element) {
			return null;
		}

		public String decorateText(String text, Object element) {
			return null;
		}
	}
}
