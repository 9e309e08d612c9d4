/* Stand-in for the z/OS host: a member, stored as bytes in its host code page and read in its local code page. */
package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMapping;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class ZOSDataSetMember extends ZOSResource implements IZOSDataSetMember, IPhysicalFile {

	byte[] hostBytes;
	private IMVSFileMapping override;

	ZOSDataSetMember(ZOSPartitionedDataSet dataSet, String name) {
		super((ZOSSystemImage) dataSet.getSystem(), dataSet, name, "DATASET_MEMBER"); //$NON-NLS-1$
	}

	public IZOSDataSet getDataset() {
		return (IZOSDataSet) getParent();
	}

	/** The data set's mapping, with what the member's override sets. */
	public IMVSFileMapping getMVSFileMapping() {
		return new MVSFileMapping(((IZOSDataSet) getParent()).getMVSFileMapping(), override);
	}

	public void setMVSFileMappingOverride(IMVSFileMapping mapping) {
		override = new MVSFileMapping(mapping, null);
	}

	/**
	 * In this stub the contents come from bytes held in memory and are converted here, not fetched
	 * from the host system as the IDE does.
	 */
	public InputStream getContents() throws OperationFailedException {
		IMVSFileMapping mapping = getMVSFileMapping();
		if (mapping.getTransferMode2() == IMVSFileMapping.TransferMode.BINARY) {
			return new ByteArrayInputStream(hostBytes);
		}
		try {
			return new ByteArrayInputStream(new String(hostBytes, mapping.getHostCodePage()).getBytes(mapping.getLocalCodePage()));
		} catch (UnsupportedEncodingException e) {
			throw new OperationFailedException(e.toString(), "com.ibm.ftt.resources.zos", -1, e); //$NON-NLS-1$
		}
	}

	public String getCharset() {
		return getMVSFileMapping().getLocalCodePage();
	}

	public MVSFileResource getMvsResource() {
		return new MVSFileResource(this);
	}
}
