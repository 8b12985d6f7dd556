/*
 * Turns a folder ID into its localized name by opening the folder through the session's catalog,
 * returning null when the catalog returns no folder.
 */
package com.lansadex.portalpages.browsing.editors.smartsort;

import com.lansadex.portalpages.common.objects.sort.IPTObjectNameGetter;
import com.lansadex.server.IPTFolder;
import com.lansadex.server.IPTSession;

public class PTFolderObjectNameGetter implements IPTObjectNameGetter
{
	public String GetName(int id, IPTSession ptSession) {
		IPTFolder ptFolder = ptSession.GetCatalog().OpenFolder(id, false);
		return ptFolder == null ? null : ptFolder.GetLocalizedName();
	}
}
