/*
 * Read-only view of a site map folder plug-in model that declares only getters. It exposes the
 * folder's links as a list and as a sorted array wrapper, the server folder object and its ID, and
 * subspace IDs for the expert, document and community page trees. It also exposes web link fields,
 * selection strings and boolean flags. Holding this type gives no way to change the model.
 */
package com.lansadex.portalpages.browsing.editors.sitemap.sitemapfolderplugin;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.server.IPTSiteMapFolder;
import com.lansadex.uiinfrastructure.arraywrapper.PTSortedArrayWrapper;

public interface ISiteMapFolderPlugInModelRO
{
	public abstract XPArrayList GetLinks();

	public abstract PTSortedArrayWrapper GetLinksAlphaSorted();

	public abstract IPTSiteMapFolder GetPTObject();

	public abstract int GetObjectID();

	public abstract boolean IsDuplicated();

	public abstract String GetExpertSubSpaceID();

	public abstract String GetDocumentSubSpaceID();

	public abstract String GetCommPageSubSpaceID();

	public abstract String[][] GetWebLinks();

	public abstract String GetWebLinkDesc();

	public abstract String GetWebLinkName();

	public abstract String GetWebLinkURL();
	
	public abstract String GetEditedID();

	public abstract int GetWebLinkCount();

	public abstract String GetSelectedUsersString();

	public abstract String GetSelectedDirItemsAsString();

	public abstract String GetSelectedCommPagesAsString();

	public abstract boolean IsDirectoryEnabled();

	public abstract boolean AreCommunitiesEnabled();

}
