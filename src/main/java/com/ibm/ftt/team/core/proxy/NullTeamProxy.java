/*
 * Team proxy that reports the name NULL_TEAM_PROXY and otherwise keeps DefaultTeamProxy's
 * behavior. getSingleton creates its one shared instance lazily, without synchronization.
 */
package com.ibm.ftt.team.core.proxy;

import com.ibm.ftt.common.team.integration.DefaultTeamProxy;

public class NullTeamProxy extends DefaultTeamProxy {
	
	public static String PROXY_NAME = "NULL_TEAM_PROXY"; //$NON-NLS-1$

	private static NullTeamProxy _nullProxy = null;

	public static NullTeamProxy getSingleton(){
		if (_nullProxy == null){
			_nullProxy = new NullTeamProxy();
		}
		return _nullProxy;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.common.team.integration.DefaultTeamProxy#getProxyName()
	 */
	public String getProxyName() {

		return PROXY_NAME;
	}

}
