/*
 * Read-only contract that RulesListView casts its model to. It supplies the icon shown on each row
 * and the URL that opens an editor for one object, given its class ID and object ID.
 */
package com.lansadex.portalpages.admin.ptutilities.condition;

import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.ISelectPTObjectModelRO;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

public abstract interface IRulesListModelRO extends ISelectPTObjectModelRO
{

    public abstract PTImageType GetRowIcon();
    
    public abstract ASURL GetEditObjectURL(int _nClassID, int _nObjectID, String sEditorASName);    

}
