package com.ibm.ftt.team.core;

import com.ibm.etools.common.navigator.core.CommonNavigatorPlugin;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IModelResourceInfo;
import com.ibm.ftt.common.team.integration.ITeamProxy;
import com.ibm.ftt.common.team.integration.ITeamResourceInfo;
import com.ibm.ftt.common.team.integration.TeamProxyRegistry;
import com.ibm.ftt.projects.core.logical.IRemoteSubProject;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.IAbstractProjectRegistry;
import com.ibm.ftt.resources.core.IBuildCommand;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.physical.IBuildableResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFile;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.ZOSResourceShadowMap;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.shadow.ManagedPrefixRegistry;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMember;
import com.ibm.ftt.team.core.proxy.NullTeamProxy;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.viewers.DecoratingLabelProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.navigator.INavigatorContentService;
import org.eclipse.ui.navigator.NavigatorContentServiceFactory;
import org.osgi.framework.Bundle;

/**
 * Utility class for working with RTC and the dependency extraction feature.
 *
 */
public class TeamRepositoryUtils {
    public static final String COPY_RIGHT =
            "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2009, 2013 "//$NON-NLS-1$
                    + "All rights reserved."//$NON-NLS-1$
                    + "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP "//$NON-NLS-1$
                    + "Schedule Contract with Example Corp.";//$NON-NLS-1$
    /**
     * Flag for just dumping some console output useful in working on the remote projects stuff.
     */
    private static boolean DEBUG = false;

    // TODO:  Seems this is Carma-specific...move it?
    public static final QualifiedName CARMA_TEAM_RESOURCE_INFO =
    new QualifiedName("com.ibm.ca.endevor.ui.enhanced.edit", "CarmaTeamResourceInfo"); //$NON-NLS-1$ //$NON-NLS-2$


    /**
     * Project registry heading
     */
    private static final String RDZ_PROJECT_HEADING = "wdz_proj_";

    /**
     * RTCz repository id
     */
    private static final String REPOSITORY_ID_RTCZ = "com.ibm.teamz.repository";


    /**
     * Get a project from the logical registry.
     */
    public static IContainer getProject(String projectName) {
        // The name is unescaped before the prefix test. For example "wdz_proj_AU+0x3AB" becomes
        // "wdz_proj_A:B", and once the 9-character prefix is stripped the registry is asked for
        // "A:B".
        projectName = replaceEscapeCharsInName(projectName);
        // Names without the "wdz_proj_" prefix return null without consulting the registry, as
        // does a missing registry.
        if (projectName.startsWith(RDZ_PROJECT_HEADING)) {
            int start = RDZ_PROJECT_HEADING.length();
            projectName = projectName.substring(start);
            IAbstractProjectRegistry registry = ResourcesCorePlugin
                    .getLogicalProjectRegistry();
            if (registry != null) {
                return registry.find(projectName);
            }
        }
        return null;
    }

    /**
     * Gets logical resources from a remote system through the logical project registry.
     */
    public static List<Object> getLogicalResources(String projectName) {
        List<Object> logicalResources = new ArrayList<Object>();
        IContainer project = getProject(projectName);
        // An unknown project yields null, while a known project with no members yields an empty
        // list.
        if (project == null) {
            return null;
        }
        IAdaptable[] members = project.members();
        // Only two levels are collected: the members of the project's container members.
        // Non-container top-level members and deeper descendants are not included.
        for (int i = 0; i < members.length; i++) {
            Object subproject = members[i];
            if (subproject == null || !(subproject instanceof IContainer)) {
                continue;
            }
            IAdaptable[] subMembers = ((IContainer) subproject).members();
            for (int j = 0; j < subMembers.length; j++) {
                Object resource = subMembers[j];
                if (resource != null) {
                    logicalResources.add(resource);
                }
            }
        }
        return logicalResources;
    }

    /**
     * Gets logical resource full paths from a remote system through the logical project registry.
     */
    public static List<IPath> getLogicalResourceFullPaths(String projectName) {
        List<IPath> resourceFullPaths = new ArrayList<IPath>();
        List<Object> logicalResources = getLogicalResources(projectName);
        if (logicalResources == null) {
            return null;
        }
        for (Object element : logicalResources) {
            Object pathObj = Platform.getAdapterManager().getAdapter(element,
                    IPath.class);
            // Elements that do not adapt to IPath are dropped, so this list can be shorter than
            // the resource list. A null from getLogicalResources passes straight through.
            if (pathObj != null && pathObj instanceof IPath) {
                resourceFullPaths.add((IPath) pathObj);
            }
        }
        return resourceFullPaths;
    }

    /**
     * Returns the shared resource for the given resource, if there is one. It could be the actual resource (if it is shared) or might be some other
     * resource (i.g., IFile if given resource is shared with RTCz source pools) or null if not shared.
     *
     * @param resource The resource to get the shared resource for. Cannot be null.
     */
    public static Object getSharedResource(Object resource) {
        // The first non-null result wins: SCLM, then Carma enhanced edit, then the shadow map. For
        // a ZFile the SCLM and Carma branches return its referent, not the ZFile itself.
        Object sharedResource = getSharedResourceSCLM(resource);
        if (sharedResource != null) {
            return sharedResource;
        }
        sharedResource = getSharedResourceCarmaEnhancedEdit(resource);
        if (sharedResource != null) {
            return sharedResource;
        }
        // getZOSResource yields null for anything that is not, or does not resolve to, an
        // IZOSResource.
        sharedResource = ZOSResourceShadowMap.INSTANCE.get(getZOSResource(resource));
        if (sharedResource != null) {
            if (DEBUG) {
                System.out.println("TeamRepositoryUtils#getSharedResource() - REMOTE PROJECTS - I think "//$NON-NLS-1$
                        + resource + " is shared with RTC"); //$NON-NLS-1$
            }
            return sharedResource;
        } else {
            if (DEBUG) {
                System.out.println("TeamRepositoryUtils#getSharedResource() - REMOTE PROJECTS - I think "//$NON-NLS-1$
                        + resource + " is NOT shared with RTC"); //$NON-NLS-1$
            }
            return null;
        }
    }

    /**
     * Returns the ITeamResourceInfo object for the resource. If the resource is not shared, null is returned.
     *
     * @param resource The resource to get the ITeamResourceInfo for. Cannot be null.
     * @return The ITeamResourceInfo object or null if the resource is not shared.
     */
    public static ITeamResourceInfo getSharedResourceInfo(Object resource) {
        // A ZFile reporting a positive size while not existing is treated as unshared before any
        // repository is asked.
        if (resource instanceof ZFile) {
            ZFile zResource = (ZFile) resource;
            if (zResource != null && zResource.getSize() > 0 && !zResource.exists()) {
                return null;
            }
        }
        Object sharedResource = getSharedResource(resource);
        if (sharedResource != null) {
            // The proxy is looked up from the original resource, not from the shared resource
            // found above.
            ITeamProxy proxy = getTeamProxy(resource);
            if (proxy != null) {
                return proxy.getResourceInfo(sharedResource);
            }
        }
        return null;
    }

    /**
     * Returns the array of ITeamProxies that are associated with the given resource, which might be a resource or a
     * container of resources.
     *
     * @param obj Resource or container to get team proxy associations for. Cannot be null.
     */
    public static ITeamProxy[] getTeamProxies(Object obj) {
        // Results are collected in a set, so a proxy shared by several resources appears once. The
        // array order follows HashSet iteration and is not stable.
        HashSet<ITeamProxy> proxies = new HashSet<ITeamProxy>();
        NullTeamProxy singleton = NullTeamProxy.getSingleton();
        // IPhysicalContainer is tested before IContainer, so an object of both types is walked as
        // a physical container.
        if (obj instanceof IPhysicalContainer) {
            proxies.addAll(getTeamProxiesFromContainer((IPhysicalContainer) obj));
        } else if (obj instanceof IContainer) {
            proxies.addAll(getTeamProxiesFromContainer((IContainer) obj));
        } else {
            ITeamProxy proxy = getTeamProxy(obj);
            proxies.add(proxy == null ? singleton : proxy);
        }
        return proxies.toArray(new ITeamProxy[proxies.size()]);
    }

    /**
     * Returns the team proxy object for the given resource. There is one global (and permanent) team proxy for RTC SCCS objects that will be checked and
     * another team proxy for RTCz source pools that will be checked. If no team proxy is found to be associated with the resource, null is returned.
     *
     * @param resource The resource to obtain the team proxy for.
     * @return The team proxy object for the resource or null if there is none.
     */
    public static ITeamProxy getTeamProxy(Object resource) {

        // The order sets precedence. An SCLM TEAM PROXY property wins over a Carma session
        // property, which wins over everything below.
        String repositoryId = getRepositoryIdSCLM(resource);
        if (repositoryId != null) {
            return TeamProxyRegistry.getSingleton().getTeamProxy(repositoryId);
        }

        repositoryId = getRepositoryIdCarmaEnhancedEdit(resource);
        if (repositoryId != null) {
            return TeamProxyRegistry.getSingleton().getTeamProxy(repositoryId);
        }

        // When this bundle is installed the registry's answer is returned as is, even if null, and
        // the shadow map below is never consulted.
        Bundle bundle = Platform.getBundle("com.ibm.teamz.zide.core"); //$NON-NLS-1$
        if (bundle != null) {

            // If RTCz is installed, then use the team proxy registry's logic for determining the team proxy.
            return TeamProxyRegistry.getSingleton().getAssociatedTeamProxy(resource);
        }

        repositoryId = ZOSResourceShadowMap.INSTANCE.getRepositoryId(getZOSResource(resource));
        if (repositoryId != null) {
            return TeamProxyRegistry.getSingleton().getTeamProxy(repositoryId);
        }

        return null;
    }

    private static IZOSResource getZOSResource(Object resource) {
        IPhysicalResource pResource = null;
        // Objects that are not physical resources are adapted through the platform adapter
        // manager. A null resource yields null.
        if (resource != null) {
            if (resource instanceof IPhysicalResource) {
                pResource = (IPhysicalResource) resource;
            } else {
                Object zObj = Platform.getAdapterManager().getAdapter(resource, IPhysicalResource.class);
                if (zObj != null) {
                    pResource = (IPhysicalResource) zObj;
                }
            }
        }
        if (pResource != null && pResource instanceof IZOSResource) {
            return (IZOSResource) pResource;
        } else if (pResource != null && pResource instanceof ZFile) {
            pResource = PBResourceUtils.getRemotePhysicalResource(((ZFile) pResource).getReferent());
            if (pResource instanceof IZOSResource) {
                return (IZOSResource) pResource;                                
            }                        
        }

        return null;
    }

    // Replaces any occurrences of U+0x3A in the name with colon (':').
    private static String replaceEscapeCharsInName(String fileSystemProjectName) {
        int ix = fileSystemProjectName.indexOf("U+0x3A"); //$NON-NLS-1$
        int len = "U+0x3A".length(); //$NON-NLS-1$
        // The search restarts from the beginning after each replacement, and each 6-character
        // token shrinks to 1 character, so "XU+0x3AYU+0x3AZ" ends as "X:Y:Z". The name must not be
        // null.
        while (ix > -1) {
            String prefix = fileSystemProjectName.substring(0, ix);
            String suffix = fileSystemProjectName.substring(ix + len);
            fileSystemProjectName = prefix + ":" + suffix; //$NON-NLS-1$
            ix = fileSystemProjectName.indexOf("U+0x3A"); //$NON-NLS-1$
        }
        return fileSystemProjectName;
    }


    /**
     * Gets the subprojects of the project (local project).
     */
    public static List<Object> getSubProjects(IContainer project) {
        List<Object> subProjectList = new ArrayList<Object>();
        IAdaptable[] subprojects = project.members();
        for (IAdaptable subproj : subprojects) {
            // Every member must be an IContainer; any other member throws ClassCastException.
            IContainer subproject = (IContainer) subproj;
            subProjectList.add(subproject);
        }
        return subProjectList;
    }

    /**
     * Returns true if the resource is shared with any repository, false otherwise. This would include SCLM, Carma, and resources in the shadow map.
     */
    public static boolean isShared(Object resource) {
        if (isSharedSCLM(resource)) {
            return true;
        } else if (isSharedCarmaEnhancedEdit(resource)) {
            return true;
        }

        // getSharedResource also accepts a plain IFile carrying the SCLM TEAM PROXY property,
        // which isSharedSCLM above rejects, so such a file is still reported shared here.
        Object shadowFile = getSharedResource(resource);
        if (shadowFile != null) {
            if (DEBUG) {
                System.out.println(
                        "TeamRepositoryUtils#isShared() - REMOTE PROJECTS - I think " + resource + " is shared w/ RTC"); //$NON-NLS-1$ //$NON-NLS-2$
            }
            return true;
        }
        if (DEBUG) {
            System.out.println(
                    "TeamRepositoryUtils#isShared() - REMOTE PROJECTS - I think " + resource + " is NOT shared w/ RTC"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return false;
    }

    /**
     * Returns true if any resource under the container is shared. A remote subproject whose system is not connected
     * is treated as having no shared children.
     */
    public static boolean hasSharedChildren(IContainer container) {
        if (container != null) {
            // Only the first system of a remote subproject is checked. If it is missing or
            // disconnected, nothing below it is examined.
            if (container instanceof IRemoteSubProject) {
                IRemoteSubProject remoteSubProjects = (IRemoteSubProject) container;
                IOSImage[] systems = remoteSubProjects.getSystems();
                if (systems == null || systems[0] == null || !systems[0].isConnected()) {
                    return false;
                }
            }
            // Containers are never tested with isShared themselves; only leaves decide. The search
            // stops at the first shared leaf found depth-first, and an empty or null member list
            // gives false.
            IAdaptable[] children = container.members();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    Object child = children[i];
                    if (child instanceof IContainer) {
                        if (hasSharedChildren((IContainer) child)) {
                            return true;
                        }
                    } else if (isShared(child)) {
                        return true;
                    }
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * Returns true if any resource under the physical container is shared.
     */
    public static boolean hasSharedChildren(IPhysicalContainer container) {
        if (container != null) {
            IAdaptable[] children = container.members();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    // Every member is cast to IPhysicalResource, so a member of any other type
                    // throws ClassCastException.
                    IPhysicalResource child = (IPhysicalResource) children[i];
                    if (child instanceof IPhysicalContainer) {
                        if (hasSharedChildren((IPhysicalContainer) child)) {
                            return true;
                        }
                    } else if (isShared(child)) {
                        return true;
                    }
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * Returns true if any resource under the container is not shared.
     */
    public static boolean hasUnsharedChildren(IContainer container) {
        if (container != null) {
            // Unlike hasSharedChildren, a remote subproject is not checked for a connected system
            // here. Empty containers count as having no unshared children, so a tree of only empty
            // containers returns false.
            IAdaptable[] children = container.members();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    Object child = children[i];
                    if (child instanceof IContainer) {
                        if (hasUnsharedChildren((IContainer) child)) {
                            return true;
                        }
                    } else if (!isShared(child)) {
                        return true;
                    }
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * Returns true if any resource under the physical container is not shared.
     */
    public static boolean hasUnsharedChildren(IPhysicalContainer container) {
        if (container != null) {
            IAdaptable[] children = container.members();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    IPhysicalResource child = (IPhysicalResource) children[i];
                    if (child instanceof IPhysicalContainer) {
                        if (hasUnsharedChildren((IPhysicalContainer) child)) {
                            return true;
                        }
                    } else if (!isShared(child)) {
                        return true;
                    }
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * Checks if the selection contains any shared resources
     */
    public static boolean selectionContainsSharedResource(IStructuredSelection selection) {
        Iterator elements = selection.iterator();
        while (elements.hasNext()) {
            Object element = elements.next();
            // Physical containers are only searched, never tested themselves. Other elements are
            // first tested with isShared, and only unshared IContainers are then searched.
            if (element instanceof IPhysicalContainer) {
                if (hasSharedChildren((IPhysicalContainer) element)) {
                    return true;
                }
            } else if (isShared(element)) {
                return true;
            } else if (element instanceof IContainer) {
                // A remote subproject whose first system is disconnected is skipped, not counted
                // as shared.
                if (element instanceof IRemoteSubProject) {
                    if (!((IRemoteSubProject) element).getSystems()[0].isConnected()) {
                        continue;
                    }
                }
                if (hasSharedChildren((IContainer) element)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Helper function to extract the proxies for shared resources found under the container. If there is no proxy found for a shared resource, the
     * NullTeamProxy is returned for that resource. If there are no shared resources, the returned set will be empty.
     *
     * @param container The container to get shared resource team proxy associations from.
     * @return A hash set of team proxies associated with the resources under the container.
     */
    public static HashSet<ITeamProxy> getTeamProxiesFromContainer(IContainer container) {
        HashSet<ITeamProxy> proxies = new HashSet<ITeamProxy>();
        if (container != null) {
            // A disconnected remote subproject contributes an empty set, not the NullTeamProxy.
            if (container instanceof IRemoteSubProject) {
                IRemoteSubProject remoteSubProjects = (IRemoteSubProject) container;
                IOSImage[] systems = remoteSubProjects.getSystems();
                if (systems == null || systems[0] == null || !systems[0].isConnected()) {
                    return proxies;
                }
            }
            IAdaptable[] children = container.members();
            if (children != null) {
                // It is possible to encounter a container with multiple types of members (i.e., LDEF and SRCPRO(RTC)).
                NullTeamProxy nullProxy = NullTeamProxy.getSingleton();
                synchronized (children) {
                    for (int i = 0; i < children.length; i++) {
                        Object child = children[i];
                        if (child instanceof IContainer) {
                            proxies.addAll(getTeamProxiesFromContainer((IContainer) child));
                        } else {
                            ITeamProxy proxy = getTeamProxy(child);
                            // Each leaf without a proxy adds the NullTeamProxy singleton. Because
                            // the set removes duplicates, it appears at most once however many
                            // such leaves there are.
                            proxies.add(proxy == null ? nullProxy : proxy);
                        }
                    }
                }
            }
        }
        return proxies;
    }

    /**
     * Helper function to extract the proxies for shared resources found under the container. If there is no proxy found for a shared resource, the
     * NullTeamProxy is returned for that resource. If there are no shared resources, the returned set will be empty.
     *
     * @param container The container to get shared resource team proxy associations from.
     * @return A hash set of team proxies associated with the resources under the container.
     */
    public static HashSet<ITeamProxy> getTeamProxiesFromContainer(IPhysicalContainer container) {
        HashSet<ITeamProxy> proxies = new HashSet<ITeamProxy>();
        if (container != null) {
            IAdaptable[] children = container.members();
            if (children != null) {
                // It is possible to encounter a container with multiple types of members (i.e., LDEF and SRCPRO(RTC)).
                NullTeamProxy nullProxy = NullTeamProxy.getSingleton();
                for (int i = 0; i < children.length; i++) {
                    IPhysicalResource child = (IPhysicalResource) children[i];
                    if (child instanceof IPhysicalContainer) {
                        proxies.addAll(getTeamProxiesFromContainer((IPhysicalContainer) child));
                    } else {
                        ITeamProxy proxy = getTeamProxy(child);
                        proxies.add(proxy == null ? nullProxy : proxy);
                    }
                }
            }
        }
        return proxies;
    }

    /**
     * Helper function to extract the proxy for shared resources found under the container. If the resource is not shared, the set will be empty.
     *
     * @param pRes The physical resource to get shared resource team proxy associations from.
     * @return A hash set of team proxies associated with the resources under the container.
     */
    public static HashSet<ITeamProxy> getTeamProxiesFromPhysical(IPhysicalResource pRes) {
        HashSet<ITeamProxy> proxies = new HashSet<ITeamProxy>();
        if (pRes != null) {
            if (pRes instanceof IPhysicalContainer) {
                Object[] children = ((IPhysicalContainer) pRes).members();
                if (children != null) {
                    for (int i = 0; i < children.length; i++) {
                        IPhysicalResource child = (IPhysicalResource) children[i];
                        if (child instanceof IPhysicalContainer) {
                            proxies.addAll(getTeamProxiesFromPhysical((IPhysicalContainer) child));
                        } else {
                            ITeamProxy proxy = getTeamProxy(child);
                            proxies.add(proxy == null ? NullTeamProxy.getSingleton() : proxy);
                        }
                    }
                }
            } else {
                // A non-container resource with no proxy yields an empty set here, whereas
                // children of a container with no proxy add the NullTeamProxy.
                ITeamProxy proxy = getTeamProxy(pRes);
                if (proxy != null) {
                    proxies.add(proxy);
                }
            }
        }
        return proxies;
    }

    /**
     * Helper function to extract the proxies for shared resources found under the selection. If there is no proxy found for a shared resource, the
     * NullTeamProxy is returned for that resource. If there are no shared resources, the returned array will be empty.
     *
     * @param selection The selection to get shared resource team proxy associations from.
     * @return An array of team proxies associated with the shared resources that are within the selection
     */
    public static ITeamProxy[] getTeamProxiesFromSelection(IStructuredSelection selection) {
        // One set spans the whole selection, so proxies found under several elements collapse to
        // one entry. An empty selection gives an empty array.
        HashSet<ITeamProxy> proxies = new HashSet<ITeamProxy>();
        Iterator elements = selection.iterator();
        NullTeamProxy singleton = NullTeamProxy.getSingleton();
        while (elements.hasNext()) {
            Object element = elements.next();
            if (element instanceof IPhysicalContainer) {
                proxies.addAll(getTeamProxiesFromContainer((IPhysicalContainer) element));
            } else if (element instanceof IContainer) {
                proxies.addAll(getTeamProxiesFromContainer((IContainer) element));
            } else {
                ITeamProxy proxy = getTeamProxy(element);
                proxies.add(proxy == null ? singleton : proxy);
            }
        }
        return proxies.toArray(new ITeamProxy[proxies.size()]);
    }

    /**
     * Returns a decorating label provider for the common navigator view.
     *
     * @return DecoratingLabelProvider The decorating label provider.
     */
    public static DecoratingLabelProvider getDecoratingLabelProvider() {
        INavigatorContentService contentService = NavigatorContentServiceFactory.INSTANCE.createContentService(CommonNavigatorPlugin.getViewId());
        // Returns null when no content service can be created for the navigator view.
        if (contentService != null) {
            return new DecoratingLabelProvider(contentService.createCommonLabelProvider(),
                    PlatformUI.getWorkbench().getDecoratorManager().getLabelDecorator());
        }
        return null;
    }

    // TODO: Think about building a cache of dependencies for a given resource, so that the TeamProxy.extractDependencies call once per resource.
    public static IPath[] extractDependencies(Object resource) {
        // getSharedResourceInfo also looks up the proxy, and both give null when the resource is
        // unshared. A CoreException from the proxy is logged and reported as null, the same as an
        // unshared resource.
        ITeamResourceInfo sharedResourceInfo = getSharedResourceInfo(resource);
        if (sharedResourceInfo != null) {
            ITeamProxy teamProxy = getTeamProxy(resource);
            if (teamProxy != null) {
                try {
                    return teamProxy.extractDependencies(sharedResourceInfo);
                } catch (CoreException ce) {
                    LogUtil.log(IStatus.ERROR, "TeamRepositoryUtils#extractDependencies - Caught exception calling TeamProxy#extractDependencies " + ce, "com.ibm.ftt.team.core", ce); //$NON-NLS-1$ //$NON-NLS-2$
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Gets the managed prefix set for the specified physical container or IOSImage (zos system).
     */
    public static String getManagedPrefix(Object object) {
        String prefix = null;
        // A physical resource uses its own system's prefix. Other objects must adapt to IOSImage,
        // else null is returned.
        if (object instanceof IPhysicalResource) {
            IPhysicalResource pResource = (IPhysicalResource) object;
            prefix = ManagedPrefixRegistry.getSingleton().getManagedPrefix(pResource.getSystem());
        } else {
            Object zSys = Platform.getAdapterManager().getAdapter(object, IOSImage.class);
            if (zSys != null && zSys instanceof IOSImage) {
                prefix = ManagedPrefixRegistry.getSingleton().getManagedPrefix((IOSImage) zSys);
            }
        }
        return prefix;
    }

    /**
     * Sets the managed prefix for the specified physical container or IOSImage (zos system).
     */
    public static void setManagedPrefix(Object object, String prefix) {
        if (object instanceof IPhysicalResource) {
            IPhysicalResource pResource = (IPhysicalResource) object;
            ManagedPrefixRegistry.getSingleton().setManagedPrefix(pResource.getSystem(), prefix);
        } else {
            // An object that is neither a physical resource nor adaptable to IOSImage is ignored
            // without error.
            Object zSys = Platform.getAdapterManager().getAdapter(object, IOSImage.class);
            if (zSys != null && zSys instanceof IOSImage) {
                ManagedPrefixRegistry.getSingleton().setManagedPrefix((IOSImage) zSys, prefix);
            }
        }
    }

    /**
     * Replaces the first build command with the old builder name in the resource's subproject build spec by a new
     * command for the new builder.
     */
    public static void switchBuilders(Object resource, String oldBuilderName, String newBuilderName) {

        Object zObj = Platform.getAdapterManager().getAdapter(resource, IPhysicalResource.class);
        // The physical adapter only gates the call. Nothing changes if either builder name is null
        // or no build commands adapt.
        if (zObj != null && oldBuilderName != null && newBuilderName != null) {
            Object logicalResource = resource;
            Object buildObj = Platform.getAdapterManager().getAdapter(resource, IBuildCommand[].class);
            if (buildObj != null && buildObj instanceof IBuildCommand[]) {
                // The new command is created by the logical resource's subproject, which must be
                // an IBuildableResource. Its build spec is the one rewritten.
                IContainer subProject = PBResourceMvsUtils.getSubprojectForLogical(logicalResource);
                IBuildCommand[] buildCommands = (IBuildCommand[]) buildObj;
                for (int i = 0; i < buildCommands.length; i++) {
                    // Only the first command whose builder name matches is replaced; the break
                    // below stops further matches. Each command's builder name must be non-null.
                    if (buildCommands[i].getBuilderName().equals(oldBuilderName)) {
                        IBuildCommand[] newCommands = new IBuildCommand[buildCommands.length];
                        // This builds a same-length copy with only position i replaced. For
                        // example, [A, OLD, C] at i = 1 becomes [A, NEW, C].
                        if (i > 0) {
                            System.arraycopy(buildCommands, 0, newCommands, 0, i);
                        }
                        IBuildCommand buildCommand = ((IBuildableResource) subProject).newCommand();
                        buildCommand.setBuilderName(newBuilderName);
                        newCommands[i] = buildCommand;
                        if (i < buildCommands.length) {
                            System.arraycopy(buildCommands, i + 1, newCommands, i + 1, buildCommands.length - i - 1);
                        }
                        ((IBuildableResource) subProject).setBuildSpec(newCommands);
                        break;
                    }
                }
            }
        }
    }

    /**
     * This method returns a formatted string of the ITeamResourceInfo for log use.
     *
     * @param info
     * @return String
     */
    public static String formatTeamResourceInfo(ITeamResourceInfo info) {
        String fInfo = null;
        // A null info yields null rather than an empty string.
        if (info != null) {
            fInfo = "\nITeamResourceInfo\n"; //$NON-NLS-1$
            fInfo += "     Resource----------- " + (info.getResource() != null ? info.getResource().toString() : "null") + "\n"; //$NON-NLS-1$ //$NON-NLS-2$//$NON-NLS-3$
            fInfo += "     Identifier--------- " + (info.getIdentifier() != null ? info.getIdentifier() : "null") + "\n"; //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
            fInfo += "     RemoteSandboxPath-- " //$NON-NLS-1$
                    + (info.getRemoteSandboxPath() != null ? info.getRemoteSandboxPath().toString() : "null") + "\n"; //$NON-NLS-1$ //$NON-NLS-2$
            // If getLocalSandboxPath throws, the += has not yet assigned, so the string keeps the
            // lines above and just lacks this one.
            try { // getLocalSandboxPath may be unsupported by the team resource info implementation.
                fInfo += "     LocalSandboxPath--- " //$NON-NLS-1$
                        + (info.getLocalSandboxPath() != null ? info.getLocalSandboxPath().toString() : "null") + "\n"; //$NON-NLS-1$//$NON-NLS-2$
            } catch (UnsupportedOperationException e) {
                // intentionally left blank
            }
        }
        return fInfo;
    }

    /**
     * This method returns a formatted string of the IModelResourceInfo for log use.
     *
     * @param info
     * @return String
     */
    public static String formatModelResourceInfo(IModelResourceInfo info) {
        // info must not be null.
        String fInfo = "\nIModelResourceInfo\n"; //$NON-NLS-1$
        fInfo += "     Resource----------- " + (info.getResource() != null ? info.getResource().toString() : "null") + "\n"; //$NON-NLS-1$ //$NON-NLS-2$//$NON-NLS-3$

        return fInfo;
    }


    /**
     * Checks whether the operation type is supported by the team plugin.
     *
     * @param pRes The selected resource
     * @param operationName the name of the operation
     * @return boolean whether the operation type is supported by the team plugin.
     */
    public static boolean isSyntaxCheckActionEnabled(IPhysicalResource pRes, ITeamProxy.OPERATION_NAME_ENUMERATION operationName) {

        // default to true
        boolean enableSyntaxCheckAction = true;

        ITeamProxy proxy = getTeamProxy(pRes);
        // No proxy leaves the action enabled. NONE and TEAM both disable it, and any other support
        // type keeps it enabled.
        if (proxy != null) {
            // if the team plugin does not support the operation, disable it.
            if (proxy.getOperationSupportType(operationName) == ITeamProxy.OPERATION_SUPPORT_TYPE_ENUMERATION.NONE)
                enableSyntaxCheckAction = false;
            else if (proxy.getOperationSupportType(operationName) == ITeamProxy.OPERATION_SUPPORT_TYPE_ENUMERATION.TEAM) {
                // if the team plugin can manage this operation then we shouldn't build locally
                enableSyntaxCheckAction = false;
            }
        }

        return enableSyntaxCheckAction;
    }

    /**
     * Checks if a resource has a team representation and returns the repository id for that representation. If the given resource does not have a team
     * representation, null is returned.
     *
     * @return Repository id if resource exists in { RTCz } or null if resource is not shared or there isn't a team proxy to handle it.
     */
    public static String getRepositoryId(Object resource) {
        // Only the shadow map is consulted, so SCLM and Carma resources yield null here even
        // though getTeamProxy finds proxies for them.
        return ZOSResourceShadowMap.INSTANCE.getRepositoryId(getZOSResource(resource));
    }
    
    /**
     * Returns the id of the team proxy that can handle the given resource.
     *
     * @param resource The resource to get the responsible team proxy for.
     * @return The id of the team proxy or null if nothing is registered to handle the resource.
     */
    public static String getRepositoryIdSCLM(Object resource) {
        if (resource == null) {
            return null;
        }
        if (resource instanceof ZFile) {
            resource = ((ZFile) resource).getReferent();
        }
        // Nonexistent resources return null before the property is read. A read failure is logged
        // and also gives null.
        if (resource instanceof IResource) {
            if (!((IResource) resource).exists()) {
                return null;
            }
            QualifiedName proxyQN = new QualifiedName("com.ibm.etools.team.sclm.bwb.provider.SCLMProvider", "TEAM PROXY"); //$NON-NLS-1$ //$NON-NLS-2$
            try {
                return ((IResource) resource).getPersistentProperty(proxyQN);
            } catch (CoreException e) {
                LogUtil.log(IStatus.ERROR, "TeamRepositoryUtils#getRepositoryIdSCLM - Caught exception getting TEAM PROXY persistent property for " + resource, "com.ibm.ftt.team.core", e); //$NON-NLS-1$ //$NON-NLS-2$
                return null;
            }
        }
        return null;
    }

    public static Object getSharedResourceSCLM(Object resource) {
        IResource res = null;
        // Accepts a plain IFile as well as a ZFile, while isSharedSCLM accepts only a ZFile. The
        // returned object is the IResource itself, and a CoreException is treated as unshared
        // without logging.
        if (resource instanceof IFile) {
            res = (IFile) resource;
        } else if (resource instanceof ZFile) {
            res = ((ZFile) resource).getReferent();
        }
        if (res != null) {
            QualifiedName proxyQN = new QualifiedName("com.ibm.etools.team.sclm.bwb.provider.SCLMProvider", "TEAM PROXY"); //$NON-NLS-1$ //$NON-NLS-2$
            try {
                String status = res.getPersistentProperty(proxyQN);
                if (status == null) {
                    return null;
                } else {
                    return res;
                }
            } catch (CoreException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Checks if the given resource is shared with RTCz source pools. If the resource is not shared with some RTCz source pool, false is returned.
     *
     * @return True if the resource is shared with RTCz source pools, false if not shared with RTCz source pools or isn't shared with anything.
     */
    public static boolean isSharedRTCz(Object resource) {

        if (resource != null) {
            String repositoryId = getRepositoryId(resource);
            // The repository id is compared case-insensitively, and it comes only from the shadow
            // map.
            if (repositoryId != null && repositoryId.equalsIgnoreCase(REPOSITORY_ID_RTCZ)) {
                if (DEBUG) {
                    System.out.println("TeamRepositoryUtils#isSharedRTCz() - REMOTE PROJECTS - I think " + resource //$NON-NLS-1$
                            + " is shared w/ RTC"); //$NON-NLS-1$
                }
                return true;
            }
        }
        if (DEBUG) {
            System.out.println("TeamRepositoryUtils#isSharedRTCz() - REMOTE PROJECTS - I think " + resource //$NON-NLS-1$
                    + " is NOT shared w/ RTC"); //$NON-NLS-1$
        }
        return false;
    }

    public static boolean isSharedSCLM(Object resource) {
        // Any non-null TEAM PROXY value counts as shared; its content is not inspected.
        if (resource instanceof ZFile) {
            IResource res = ((ZFile) resource).getReferent();
            if (res != null) {
                QualifiedName proxyQN = new QualifiedName("com.ibm.etools.team.sclm.bwb.provider.SCLMProvider", "TEAM PROXY"); //$NON-NLS-1$ //$NON-NLS-2$
                try {
                    String status = res.getPersistentProperty(proxyQN);
                    if (status == null) {
                        return false;
                    } else {
                        return true;
                    }
                } catch (CoreException e) {
                    LogUtil.log(IStatus.ERROR, "TeamRepositoryUtils#isSharedSCLM - Caught exception getting TEAM PROXY persistent property for " + res, "com.ibm.ftt.team.core", e); //$NON-NLS-1$ //$NON-NLS-2$
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Sets the TEAM PROXY persistent property of the resource to the given repository id, if the resource has a
     * REMOTE EDIT FILE persistent property.
     *
     * @param teamResource The local resource representing the remote resource stored under configuration management.
     * @param repositoryId The repository id of the TeamProxy that handles the teamResource.
     */
    public static void registerResourceSCLM(Object teamResource, String repositoryId) {
        if (teamResource instanceof IResource) {
            QualifiedName statusQN = new QualifiedName("com.ibm.etools.team.sclm.bwb.provider.SCLMProvider", "REMOTE EDIT FILE"); //$NON-NLS-1$ //$NON-NLS-2$
            try {
                String status = ((IResource) teamResource).getPersistentProperty(statusQN);
                // The TEAM PROXY id is written only when the resource already carries a REMOTE
                // EDIT FILE property; otherwise the call does nothing. This is the value
                // getRepositoryIdSCLM and isSharedSCLM read back.
                if (status != null) {
                    QualifiedName proxyQN = new QualifiedName("com.ibm.etools.team.sclm.bwb.provider.SCLMProvider", "TEAM PROXY"); //$NON-NLS-1$ //$NON-NLS-2$
                    try {
                        ((IResource) teamResource).setPersistentProperty(proxyQN, repositoryId);
                    } catch (CoreException e) {
                        LogUtil.log(IStatus.ERROR, "TeamRepositoryUtils#registerResourceSCLM - Caught exception getting TEAM PROXY persistent property for " + teamResource, "com.ibm.ftt.team.core", e); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                }
            } catch (CoreException e) {
                LogUtil.log(IStatus.ERROR, "TeamRepositoryUtils#registerResourceSCLM - Caught exception getting REMOTE EDIT FILE persistent property for " + teamResource, "com.ibm.ftt.team.core", e); //$NON-NLS-1$ //$NON-NLS-2$
            }

        }
    }

    /**
     * Clears the TEAM PROXY persistent property of the file's referent, if it has a REMOTE EDIT FILE persistent property.
     *
     * @param resource The resource to NOT be associated w/ the team provider
     */
    public static void unregisterResourceSCLM(Object resource) {
        // Only a ZFile's referent is cleared and other types are ignored, whereas
        // registerResourceSCLM takes any IResource.
        if (resource instanceof ZFile) {
            IResource res = ((ZFile) resource).getReferent();
            if (res != null) {
                QualifiedName statusQN = new QualifiedName("com.ibm.etools.team.sclm.bwb.provider.SCLMProvider", "REMOTE EDIT FILE"); //$NON-NLS-1$ //$NON-NLS-2$
                try {
                    String status = res.getPersistentProperty(statusQN);
                    if (status != null) {
                        QualifiedName proxyQN = new QualifiedName("com.ibm.etools.team.sclm.bwb.provider.SCLMProvider", "TEAM PROXY"); //$NON-NLS-1$ //$NON-NLS-2$
                        String proxyProperty = res.getPersistentProperty(proxyQN);
                        if (proxyProperty != null) {
                            try {
                                // Setting a persistent property to null removes it in the Eclipse
                                // resources API. The write is skipped when no value is present.
                                res.setPersistentProperty(proxyQN, null);
                            } catch (CoreException e) {
                                LogUtil.log(IStatus.ERROR, "TeamRepositoryUtils#unregisterResourceSCLM - Caught exception setting TEAM PROXY null persistent property for " + res, "com.ibm.ftt.team.core", e); //$NON-NLS-1$ //$NON-NLS-2$
                            }
                        }
                    }
                } catch (CoreException e) {
                    LogUtil.log(IStatus.ERROR, "TeamRepositoryUtils#isSharedSCLM - Caught exception getting REMOTE EDIT FILE persistent property for " + res, "com.ibm.ftt.team.core", e); //$NON-NLS-1$ //$NON-NLS-2$
                }
            }
        }
    }

    public static String getRepositoryIdCarmaEnhancedEdit(Object resource) {
        // Every Carma-shared resource maps to this single fixed repository id.
        if (isSharedCarmaEnhancedEdit(resource)) {
            return "com.ibm.ca.endevor.editRepositoryID"; //$NON-NLS-1$
        } else {
            return null;
        }
    }

    public static Object getSharedResourceCarmaEnhancedEdit(Object resource) {
        if (isSharedCarmaEnhancedEdit(resource)) {
            // For a ZFile the referent is returned, matching what the SCLM lookup returns.
            if (resource instanceof ZFile) {
                resource = ((ZFile) resource).getReferent();
            }
            return resource;
        } else {
            return null;
        }
    }

    public static boolean isSharedCarmaEnhancedEdit(Object resource) {
        if (resource instanceof ZFile) {
            resource = ((ZFile) resource).getReferent();
        }
        if (resource instanceof IResource) {
            IResource iResource = (IResource) resource;
            // Accessibility is tested first because reading a session property fails on a resource
            // that does not exist or whose project is closed. Any CoreException still counts as
            // unshared.
            if (!iResource.isAccessible()) {
                return false;
            }
            try {
                // Carma sharing is a session property, so unlike the SCLM TEAM PROXY it does not
                // survive a workbench restart.
                Object obj = iResource.getSessionProperty(CARMA_TEAM_RESOURCE_INFO);
                if (obj != null) {
                    return true;
                } else {
                    return false;
                }
            } catch (CoreException e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Gets the team metadata for the given property on the given remote resource.
     */
    public static String getRemoteResourceTeamMetadata(ITeamProxy.PROPERTY_KEY key, Object resource, IProgressMonitor monitor) {
        ITeamResourceInfo resourceInfo = getSharedResourceInfo(resource);
        ITeamProxy proxy = getTeamProxy(resource);
        if (proxy != null) {
            return proxy.getTeamMetadataProperty(key, resourceInfo, monitor);
        }
        return null;
    }

    /**
     * Gets the team metadata for the given property on the given local resource.
     */
    public static String getLocalResourceTeamMetadata(ITeamProxy.PROPERTY_KEY key, Object resource, IProgressMonitor monitor) {
        // Properties on local shared resources are not supported; always returns an empty string.
        return ""; //$NON-NLS-1$
    }

    /**
     * Attempts to find the zos resource that corresponds to the file passed in. Null will be returned if the given file is not in our temp. cache
     * folder. The zos resource can still be found when the cached file itself has been deleted.
     *
     * @param file Temporary file in cache to find, if needed
     * @return The found IZOSResource or null
     */
    public static IZOSResource findZOSResource(IFile file) {
        // Files outside the cache return null. A cached file is resolved from its path alone, so
        // it is still found after the local copy is deleted.
        if (CacheManager.isCachedResource(file)) {
            IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
            IPath filePath = CacheManager.getResourcePath(file.getFullPath());
            // The first segment of the cache-relative path is the data set name and the second the
            // member name. A single-segment path leaves the member name null, since IPath.segment
            // returns null past the end.
            identifier.setDataSetName(filePath.segment(0));
            identifier.setMemberName(filePath.segment(1));
            identifier.setSystem(CacheManager.getSystemName(file.getFullPath()));

            // The "zos" finder is cast to ZOSPhysicalResourceFinder, and its result to
            // IZOSResource.
            ZOSPhysicalResourceFinder finder = (ZOSPhysicalResourceFinder) ResourcesCorePlugin.getPhysicalResourceFinder("zos"); //$NON-NLS-1$
            return (IZOSResource) finder.findPhysicalResource(identifier);
        } else {
            if (DEBUG) {
                System.out.println("TeamRepositoryUtils#findZOSResource() - Passed in a file that is not in our cache: " + file.getName()); //$NON-NLS-1$
            }
        }

        return null;
    }

    /**
     * Workhorse that converts given object into an IZOSResource that represents it
     *
     * @param resource IFile | zOS | MVS Resource | IResource
     * @return possibly null IZOSResource
     */
    public static IZOSResource convertToZOSResource(Object resource) {
        // The order matters: a direct IZOSResource, then the MVS wrapper, then a cache lookup for
        // IFiles, and only then the adapter manager. An IFile outside the cache gets null without
        // trying an adapter.
        if (resource instanceof IZOSResource) {
            return (IZOSResource) resource;
        } else if (resource instanceof MVSFileResource) {
            return ((MVSFileResource) resource).getZOSResource();
        } else if (resource instanceof IFile) {
            return findZOSResource((IFile) resource);
        } else {
            // Otherwise try adapting the resource to a physical resource
            Object zObj = Platform.getAdapterManager().getAdapter(resource, IPhysicalResource.class);
            if (zObj != null && zObj instanceof IZOSResource) {
                return (IZOSResource) zObj;
            }
        }

        return null;
    }

    /**
     * Converts the given resource into the IResource associated with it.
     *
     * @param resource
     * @return IResource, possibly null
     */
    public static IResource convertToIResource(Object resource) {
        // IResources are returned unchanged. Of z/OS resources, only data set members map to a
        // local resource; everything else gives null.
        if (resource instanceof IResource) {
            return (IResource) resource;
        }

        // ZOS Resource
        IZOSResource zResource = convertToZOSResource(resource);
        if (zResource instanceof IZOSDataSetMember) {
            Bundle bundle = Platform.getBundle("com.ibm.teamz.zide.core"); //$NON-NLS-1$
            // With this bundle installed the member's MVS resource supplies the local resource.
            // Without it the shadow map entry is used and must be an IResource.
            if (bundle != null) {
                return ((ZOSDataSetMember) zResource).getMvsResource().getLocalResource();
            } else {
                // Get the corresponding resource from the ZOSResourceShadowMap
                return (IResource) ZOSResourceShadowMap.INSTANCE.get(zResource);
            }
        }

        return null;
    }
}
