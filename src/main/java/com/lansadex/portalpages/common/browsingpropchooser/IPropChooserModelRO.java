/*
 * Read-only side of the property chooser model that the view renders from: each row's name,
 * property ID and status, the shared row icon, the pool of unused properties, and the pending
 * pick.
 */
package com.lansadex.portalpages.common.browsingpropchooser;

import com.lansadex.openfoundation.util.XPSortedDictionary;
import com.lansadex.uiinfrastructure.expandablelist.IExpListModelRO;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

public abstract interface IPropChooserModelRO
    extends IExpListModelRO
{

    public abstract int GetNewlySelectedPropertyID();
    
    public abstract PTImageType GetRowIcon();

    public abstract String GetRowName(int _nRowIndex);

    public abstract int GetRowPropertyID(int _nRowIndex);

    public abstract int GetRowStatus(int _nRowIndex);
    
    public abstract XPSortedDictionary GetUnusedProperties();
}
