/* Stand-in for a team provider: the actions it contributes to the IDE's team menu. */
package org.example.sandbox.team;

import com.ibm.ftt.common.team.integration.AbstractTeamAction;

public class SandboxTeamAction extends AbstractTeamAction {
}
