package com.lansadex.portalpages.browsing.editors.sitemap;

import com.lansadex.portaluiinfrastructure.editor.IObjEditorModelRO;

/**
 * Read-only model of the site map folder editor that adds the site map start flag.
 */
public interface ISiteMapFolderRO extends IObjEditorModelRO
{
    /** returns true if this editing started from the site map*/
    boolean GetStartedInSiteMap();

}
