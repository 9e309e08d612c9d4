/* Stand-in for the z/OS host: a partitioned data set whose members are held in memory. */
package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMapping;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;

public class ZOSPartitionedDataSet extends ZOSResource implements IZOSDataSet, IPhysicalContainer {

	final Map<String, ZOSDataSetMember> members = new LinkedHashMap<String, ZOSDataSetMember>();
	private final IMVSFileMapping mapping;

	ZOSPartitionedDataSet(ZOSSystemImage system, String name, IMVSFileMapping mapping) {
		super(system, null, name, "PARTITIONED_DATASET"); //$NON-NLS-1$
		this.mapping = new MVSFileMapping(mapping, null);
	}

	public IAdaptable[] members() {
		return members.values().toArray(new IAdaptable[members.size()]);
	}

	/** The mapping that the members take unless overridden. */
	public IMVSFileMapping getMVSFileMapping() {
		return new MVSFileMapping(mapping, null);
	}

	/**
	 * Stores the contents, read in the local code page, as bytes in the host code page: in a new member, or over the
	 * member of that name.
	 */
	public IZOSDataSetMember createMember(String hostCodePage, String memberName, InputStream contents, String localCodePage,
			IProgressMonitor monitor) throws OperationFailedException {
		try (InputStream in = contents) {
			String text = new String(in.readAllBytes(), localCodePage);
			ZOSDataSetMember member = members.computeIfAbsent(memberName.toUpperCase(), name -> new ZOSDataSetMember(this, name));
			member.hostBytes = text.getBytes(hostCodePage);
			member.setMVSFileMappingOverride(new MVSFileMapping(hostCodePage, localCodePage, null, null));
			return member;
		} catch (IOException e) {
			throw new OperationFailedException(e.toString(), "com.ibm.ftt.resources.zos", -1, e); //$NON-NLS-1$
		}
	}

	public IZOSDataSetMember findMember(String memberName) {
		return members.get(memberName.toUpperCase());
	}
}
