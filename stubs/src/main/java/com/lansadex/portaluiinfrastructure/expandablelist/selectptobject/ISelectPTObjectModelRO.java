// Stand-in for the platform's ISelectPTObjectModelRO, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.expandablelist.selectptobject;

import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.expandablelist.IExpListModelRO;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlelements.HTMLElement;

/**
 * What the views read of a list of chosen portal objects: the tree's arguments (classes, chosen
 * and hidden objects, titles, access level) and the rows' icons and links.
 */
public interface ISelectPTObjectModelRO extends IExpListModelRO
{
    HTMLElement GetSelectedNamesAsHTML();

    int GetAccessLevel();

    int GetCommunityFolderID();

    Object[][] GetCreateNewInfo();

    ASURL GetCreateNewURL(int nClassID, String strEditorASName);

    ASURL GetEditObjectURL(int nClassID, int nObjectID);

    PTImageType GetDefaultRowIcon();

    PTImageType GetRowIcon(int nRowIndex);

    boolean IsObjectReadOnly(int nClassID, int nObjectID);

    String GetDisplayObjects();

    String GetHiddenObjects();

    String GetObjectClassIDs();

    String GetSelectedItems();

    int GetTreeLeafType();

    String GetTreeMultiSelect();

    String GetTreeQueryFilter();

    String GetTreeTitle();

    String GetTreeSubTitle();

    String GetTreeSpaceID();

    String GetTreeSubSpaceKey();
}
