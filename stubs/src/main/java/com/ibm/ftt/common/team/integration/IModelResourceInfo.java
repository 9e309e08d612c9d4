/* Stand-in for the IDE's team integration: the model's view of one resource, handed to team providers. */
package com.ibm.ftt.common.team.integration;

import org.eclipse.core.runtime.IPath;
import org.eclipse.swt.graphics.Image;

public interface IModelResourceInfo extends IResourceInfo {

	enum SUBSYSTEM_TYPE { MVS, USS, NONE }

	Object getResource();

	String getName();

	IPath getFullPath();

	boolean isFolder();

	boolean isShared();

	Image getImage();

	String getText();

	String[] getSystems();

	IModelResourceInfo[] getChildren();

	String getManagedPrefix();

	void setManagedPrefix(String prefix);
}
