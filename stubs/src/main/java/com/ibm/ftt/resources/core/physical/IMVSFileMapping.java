/* Stand-in for the IDE's resource model: how a z/OS member maps to a local file. */
package com.ibm.ftt.resources.core.physical;

public interface IMVSFileMapping {

	enum TransferMode { TEXT, BINARY }

	String getLocalCodePage();

	void setLocalCodePage(String codePage);

	String getHostCodePage();

	void setHostCodePage(String codePage);

	String getLocalFileExtension();

	void setLocalFileExtension(String extension);

	String getPLILogicalNotSymbol();

	TransferMode getTransferMode2();

	void setTransferMode(TransferMode mode);
}
