/* Stand-in for the IDE's z/OS resources: how a member maps to a local file (code pages, extension, transfer mode). */
package com.ibm.ftt.resources.zos.mapping.impl;

import com.ibm.ftt.resources.core.physical.IMVSFileMapping;

public class MVSFileMapping implements IMVSFileMapping {

	private String hostCodePage;
	private String localCodePage;
	private String localFileExtension;
	private TransferMode transferMode;

	public MVSFileMapping(String hostCodePage, String localCodePage, String localFileExtension, TransferMode transferMode) {
		this.hostCodePage = hostCodePage;
		this.localCodePage = localCodePage;
		this.localFileExtension = localFileExtension;
		this.transferMode = transferMode;
	}

	/** A copy of the base mapping, with the values that the override sets. */
	public MVSFileMapping(IMVSFileMapping base, IMVSFileMapping override) {
		this(base.getHostCodePage(), base.getLocalCodePage(), base.getLocalFileExtension(), base.getTransferMode2());
		if (override != null) {
			hostCodePage = override.getHostCodePage() != null ? override.getHostCodePage() : hostCodePage;
			localCodePage = override.getLocalCodePage() != null ? override.getLocalCodePage() : localCodePage;
			localFileExtension = override.getLocalFileExtension() != null ? override.getLocalFileExtension() : localFileExtension;
			transferMode = override.getTransferMode2() != null ? override.getTransferMode2() : transferMode;
		}
	}

	/** PL/I sources are the files whose logical-not symbol is converted. */
	public static boolean isLogicalNotSymbolConversionTarget(String extension) {
		return "pli".equalsIgnoreCase(extension) || "pl1".equalsIgnoreCase(extension); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/** The symbol that stands for PL/I's logical not in local files: the IDE's default. */
	public String getPLILogicalNotSymbol() {
		return "^"; //$NON-NLS-1$
	}

	public String getHostCodePage() {
		return hostCodePage;
	}

	public void setHostCodePage(String codePage) {
		hostCodePage = codePage;
	}

	public String getLocalCodePage() {
		return localCodePage;
	}

	public void setLocalCodePage(String codePage) {
		localCodePage = codePage;
	}

	public String getLocalFileExtension() {
		return localFileExtension;
	}

	public void setLocalFileExtension(String extension) {
		localFileExtension = extension;
	}

	public TransferMode getTransferMode2() {
		return transferMode;
	}

	public void setTransferMode(TransferMode mode) {
		transferMode = mode;
	}
}
