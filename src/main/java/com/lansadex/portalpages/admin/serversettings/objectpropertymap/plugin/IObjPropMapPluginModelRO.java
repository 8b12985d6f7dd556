package com.lansadex.portalpages.admin.serversettings.objectpropertymap.plugin;

import com.lansadex.uiinfrastructure.expandablelist.IExpListModelRO;
import com.lansadex.xpshared.htmlelements.HTMLImg;

/**
 * Interface to our plugin model. 
 *
 */
public interface IObjPropMapPluginModelRO extends IExpListModelRO
{
    /**
     * Return the currently selected items as a comma-separated string of
	 * pairs: the property type 36 followed by the property ID. 
     * @param _nSelectionID row from expandable list
     * @return encoded selected items
     */
    public abstract String GetSelectedItems(int _nSelectionID);
	
    /**
     * Return the localized name and the description for each property mapped to a class.
     * @param _nSelectionID row from expandable list
     * @return array of property names and descriptions 
     */
    public abstract String[][] GetPropertyInfo(int _nSelectionID);
    
    /**
     * Return the icon to display for this class type. 
     * @param _nSelectionID row from expandable list
     * @return icon
     */
    public abstract HTMLImg GetClassIcon(int _nSelectionID);
}
