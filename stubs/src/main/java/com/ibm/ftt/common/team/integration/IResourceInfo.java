/* Stand-in for the IDE's team integration: transfer mode and code pages of a resource. */
package com.ibm.ftt.common.team.integration;

public interface IResourceInfo {

	enum TRANSFER_MODE { TEXT, BINARY }

	TRANSFER_MODE getTransferMode();

	void setTransferMode(TRANSFER_MODE mode);

	String getRemoteCodePage();

	void setRemoteCodePage(String codePage);

	String getLocalCodePage();

	void setLocalCodePage(String codePage);
}
