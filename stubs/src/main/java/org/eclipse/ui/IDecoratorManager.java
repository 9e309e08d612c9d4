/* Stand-in for the workbench (org.eclipse.ui does not resolve from Maven Central): its decorators. */
package org.eclipse.ui;

import org.eclipse.jface.viewers.ILabelDecorator;

public interface IDecoratorManager {

	ILabelDecorator getLabelDecorator();
}
