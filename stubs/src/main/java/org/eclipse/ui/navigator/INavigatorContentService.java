/* Stand-in for the workbench's navigator (org.eclipse.ui.navigator does not resolve from Maven Central). */
package org.eclipse.ui.navigator;

import org.eclipse.jface.viewers.ILabelProvider;

public interface INavigatorContentService {

	ILabelProvider createCommonLabelProvider();
}
