/* Stand-in for the workbench (org.eclipse.ui does not resolve from Maven Central). */
package org.eclipse.ui;

public interface IWorkbench {

	IDecoratorManager getDecoratorManager();
}
