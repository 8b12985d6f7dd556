package com.lansadex.portalpages.admin.editors.profilesource;

import com.lansadex.portaluiinfrastructure.editor.IObjEditorModelRO;

/**
 * This interface defines the methods which are necessary for displaying a
 * readonly version of the profile source.
 */
public interface IProfileSourceModelRO extends IObjEditorModelRO
{
    /**
     * Returns a two dimensional array of the installed authpartners.  The first
     * item is the authpartner's programmatic ID.  The second item is the displayed
     * name. [i][0] = [PTID]
     *          [i][1] = [Name]
     */
    public String[][] GetPartnerList();
    
    /**
     * The array is in the standard query filter format. The arrays first
     * item is the property ID. The second array is the data type. The third
     * array is the programmatic values -- there may be more than one.
     */
    public Object[][] GetPartnerQueryFilter();

    /**
     * Returns the authpartner's programmatic ID.
     */
    public String GetProviderCLSID();

    /**
     * Returns the selected authpartner.
     */
    public int GetSelectedPartner();

    /**
     * Returns true if authpartners are supported.
     */
    public boolean IsPartnerSupported();
    
    /**
     * Returns instructions about how to map properties to 
     * User attributes.
     */
    public String GetPropertyMapInstructions();
    
    /**
     * Returns the property ID of the unique key.
     */
    public int GetUniqueKey();
    
    /**
     * Returns the name of the unique key property.
     */
    public String GetUniqueKeyPropertyName();
    
    /**
     * Returns the ID so the picker will be used to pick the unique key.
     */
    public String GetUniqueKeyPickerSpaceID();
    
    /**
     * Returns the user properties for object editor.
     */
    public String GetUserProperties();
}
