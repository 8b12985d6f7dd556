/*
 * Holds the editable state of a portal property and moves it between the server-side IPTProperty
 * and the editor form. DoTaskOnStartEditor either loads type, flags, pick type and pick table from
 * an existing property's characteristics or prepares a new one, then initializes the two list
 * models the activity space registered. Each time PropMain is saved, SavePage reads the form
 * through SaveMainPage and saves both lists. For table pick types it also test-builds a pick list
 * on a scratch property to report a table that cannot be read. DoTaskBeforeStore writes the fields
 * back as characteristics, and DoTaskAfterStore rewrites the managed pick list values.
 */
package com.lansadex.portalpages.admin.editors.property;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.portaluiinfrastructure.editor.commonpages.objectproperties.ObjPropModel;
import com.lansadex.server.IPTPickListEditor;
import com.lansadex.server.IPTProperty;
import com.lansadex.server.marshalers.PTException;
import com.lansadex.server.treeiterator.IPTTreeIterator;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.expandablelist.growablelist.GrowableListModel;
import com.lansadex.uiinfrastructure.expandablelist.multicolumnlist.MultiColumnListModel;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 * Model component behind the portal property editor.
 */
public class PropModel extends ObjEditorModel implements IPropModelRO
{
    private static OpenLogger log = OpenLogService.GetLogger( OpenLogService.GetComponent( "Portal_Admin" ),
        PropModel.class.getName() );
    public static final String STR_MVC_CLASS_NAME = "PropModel";
    /**
     * Set from m_ptObject in DoTaskOnStartEditor; DoTaskBeforeStore, DoTaskAfterStore and
     * StartPickListValuesList dereference it, so they depend on the editor having started.
     */
    private IPTProperty m_ptProperty = null;
    /**
     * Client validation function name; it stays empty until StartPickListValuesList assigns it.
     */
    private String m_strManagedListValidation = "";
    private String m_strPickTable = null;
    /**
     * Set true when a new property is created while the owner is a sub space; it then forces
     * IsCardProperty and the card flag in SaveMainPage to true.
     */
    private boolean m_bAlwaysCardProp = false;
    private boolean m_bCardProp = true;
    private boolean m_bMandatory = false;
    private boolean m_bMultiValued = false;
    private boolean m_bSearchable = false;
    private boolean m_bURL = false;
    private boolean m_bVisible = true;
    private boolean m_bReadOnly = false;
    /**
     * Pick type 0 means no pick list, 1 drives managed list values, and 2 and 3 use a pick table
     * with a column list.
     */
    private int m_nPickType;
    private int m_nReferenceClass = -1;
    private int m_nPropType;
    private final int m_nPickListValueListKey = 1;
    private final int m_nPickTableColListKey = 2;
    /**
     * Scratch property used only to test the chosen pick table in SavePage; it is created on the
     * first such save and reused afterward.
     */
    private IPTProperty m_tempPickListProperty = null;

    public PropModel()
    {
        super();
        // Gives a new property a pick type and property type even before any form post, for use by
        // Initialize and ResetPickList.
        m_nPickType = 0;                                     //Default Pick Type
        m_nPropType = 8;
    }

    public Object Create()
    {
        return new PropModel();
    }

    @Override
    public void DoTaskAfterStore()
    {
        // Only pick type 1 keeps its values in the managed list; for that type, the property's
        // pick list items are replaced with the rows of the values list.
        if( 1 == m_nPickType )
        {
            SaveManagedPickListValues();
        } //end if
    }

    @Override
    public void DoTaskBeforeStore()
    {
        // Editor type 2 edits an existing property, which keeps its type; any other type
        // initializes the property with the chosen type before characteristics are written.
        if( 2 != GetEditorType() )
        {
            m_ptProperty.Initialize( m_nPropType );
        } //end if
        //Set the appropriate attributes

        m_ptProperty.SetCharacteristics( 1, m_bURL ? 0x1 : 0x0 );
        m_ptProperty.SetCharacteristics( 4, m_nReferenceClass );
        m_ptProperty.SetCharacteristics( 11, m_bCardProp ? 0x1 : 0x0 );
        m_ptProperty.SetCharacteristics( 6, m_bVisible ? 0x1 : 0x0 );
        m_ptProperty.SetCharacteristics( 3, m_bReadOnly ? 0x1 : 0x0 );
        m_ptProperty.SetCharacteristics( 7, m_bMandatory ? 0x1 : 0x0 );
        m_ptProperty.SetCharacteristics( 2, m_bSearchable ? 0x1 : 0x0 );
        m_ptProperty.SetCharacteristics( 5, m_bMultiValued ? 0x1 : 0x0 );
        m_ptProperty.SetCharacteristics( 8, m_nPickType );

        Object[][] pickTableColumnListValues;
        PickTreeColumnsListModel pickTableColList;

        // Only pick types 2 and 3 write the pick table name (index 9) and the column rows from the
        // column list model (index 10); that case falls into default, which just breaks.
        switch( m_nPickType )
        {
            case 2:
            case 3:
                m_ptProperty.SetCharacteristics( 9, m_strPickTable );

                pickTableColList = (PickTreeColumnsListModel)m_asOwner.GetModel( PropEditorAS.strPickTableColumnList );
                pickTableColumnListValues = pickTableColList.GetListValues();
                m_ptProperty.SetCharacteristics( 10, pickTableColumnListValues );

            default:
                break;
        } //end switch( m_nPickType )

    }

    /*  Initializes the model from the property being edited, or sets up a new property.
     *
     * @param  _htFormData
     *                   submitted form data
     */
    @Override
    public void DoTaskOnStartEditor( XPHashtable _htFormData )
    {
        // The cast throws a ClassCastException if the edited object is not an IPTProperty.
        m_ptProperty = (IPTProperty)m_ptObject;
        // Stays null unless an existing property with pick type 2 or 3 supplies columns, and
        // StartPickTableColList adds no rows for null.
        Object[][] arPickTableColumns = null;
        if( 2 == GetEditorType() )
        {
            //Display the properties of that object
            try
            {
                // Each flag is read only where it applies and is otherwise forced off: URL only
                // for type 8, reference class only for type 72 (else -1), and the card flag for
                // every type except 72.
                m_nPropType = m_ptProperty.GetType();

                if( 8 == m_nPropType )
                {
                    m_bURL = 0x1 == m_ptProperty.GetCharacteristicsAsInt( 1 );
                } //end if
                else
                {
                    m_bURL = false;
                } //end else

                if( 72 == m_nPropType )
                {
                    m_nReferenceClass = m_ptProperty.GetCharacteristicsAsInt( 4 );
                } else
                {
                    m_nReferenceClass = -1;
                }

                if( 72 != m_nPropType )
                {
                    m_bCardProp = 0x1 == m_ptProperty.GetCharacteristicsAsInt( 11 );
                } //end if
                else
                {
                    m_bCardProp = false;
                } //end else

                m_bVisible = 0x1 == m_ptProperty.GetCharacteristicsAsInt( 6 );
                m_bReadOnly = 0x1 == m_ptProperty.GetCharacteristicsAsInt( 3 );

                // Mandatory is loaded only for a visible, writable property, and searchable only
                // for a visible one; SaveMainPage applies the same rules to form input. Example:
                // visible on and read-only on give mandatory false, whatever characteristic 7
                // holds.
                if( m_bVisible && !m_bReadOnly )
                {
                    m_bMandatory = 0x1 == m_ptProperty.GetCharacteristicsAsInt( 7 );
                } else
                {
                    m_bMandatory = false;
                }

                if( m_bVisible )
                {
                    m_bSearchable = 0x1 == m_ptProperty.GetCharacteristicsAsInt( 2 );
                    } //end if
                else
                {
                    m_bSearchable = false;
                } //end else

                m_bMultiValued = 0x1 == m_ptProperty.GetCharacteristicsAsInt( 5 );

                // Types 72 and 7 never have a pick list, so the pick type resets to 0 and no pick
                // table is kept.
                if ((72 == m_nPropType)||(7 == m_nPropType))
                {
                    m_nPickType = 0;
                    m_strPickTable = null;
                }
                else
                {
                    m_nPickType = m_ptProperty.GetCharacteristicsAsInt( 8 );

                    switch( m_nPickType )
                    {
                        case 2:
                        case 3:
                            m_strPickTable = m_ptProperty.GetCharacteristicsAsString( 9 );
                            arPickTableColumns = m_ptProperty.GetCharacteristicsAsObject2DArray( 10 );
                        default:
                            break;
                    }
                }

            } catch( Exception e )
            {
                // If a read fails partway, the fields read so far keep their new values and the
                // rest keep their defaults; the error is logged and both lists are still started
                // below.
                log.Error( e, "PropModel::DoTaskOnStartEditor(): Unable to retrieve current settings:: " + e.getMessage() );
            }
        } //end if
        else //We're creating a new Property
        {
            // A new property created inside a sub space is always a card property.
            if( m_asOwner.IsSubSpace() )
            {
                m_bAlwaysCardProp = true;
            } //end if
            else
            {
                m_bAlwaysCardProp = false;
            } //end else
            //a new property has no migration history
            EditorAS pAS = (EditorAS)m_asOwner;
            pAS.GetLeftMenu().HideLink( true, "MigrationHistoryPlugin" );
        } //end else
        // Both lists are started after the fields above are loaded, because they use m_nPropType,
        // m_nPickType and the editor type.
        StartPickListValuesList();
        StartPickTableColList( arPickTableColumns );
    }

    /**
     * @return  name of the JS function used to validate the managed pick list
     */
    public String GetManagedPicklistValidationFunction()
    {
        return m_strManagedListValidation;
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public String GetPickTable()
    {
        return m_strPickTable;
    }

    public int GetPickType()
    {
        return m_nPickType;
    }

    public int GetPropertyType()
    {
        return m_nPropType;
    }

    /**
     * @return the reference class in case of PT_CLASSID
     */
    public int GetReferenceClass()
    {
        return m_nReferenceClass;
    }

    public boolean IsAlwaysCardProperty()
    {
        return m_bAlwaysCardProp;
    }

    public boolean IsCardProperty()
    {
        // True when either the stored flag or the sub-space rule applies.
        return ( m_bCardProp || m_bAlwaysCardProp );
    }

    public boolean IsMandatory()
    {
        return m_bMandatory;
    }

    public boolean IsMultiValued()
    {
        return m_bMultiValued;
    }

    public boolean IsSearchable()
    {
        return m_bSearchable;
    }

    /**
     * @return  whether this property is a URL type or not.
     */
    public boolean IsURL()
    {
        return m_bURL;
    }

    public boolean IsVisible()
    {
        return m_bVisible;
    }

    /**
     * @return  whether this property is set to read only
     */
    public boolean IsReadOnly()
    {
        return m_bReadOnly;
    }

    /**
     * Overwrite SavePage functionality to call save functions of MainPage, PickListValueList, and PickTableColumnList Views
     *
     * @param  _sPageName
     *                   name of disp page
     * @param  _htFormData
     *                   submitted form data
     * @return nPageStatus
     */
    @Override
    public int SavePage( String _sPageName, XPHashtable _htFormData )
    {
        // The base save runs first, and each later step can only move the status to 2, never back
        // to success. Example: main page 1, values list 2 and columns 1 give 2.
        int nPageStatus = super.SavePage( _sPageName, _htFormData );

        // Only PropMain triggers property-specific saving; other pages return the base status
        // unchanged.
        if( _sPageName.equals( "PropMain" ) )
        {
            int nMainPageStatus = SaveMainPage( _htFormData );
            if( 2 == nMainPageStatus )
                nPageStatus = 2;

            int nPickListValueListStatus = ( (PickListValuesListModel)m_asOwner.GetModel( PropEditorAS.strPickListValuesList ) ).
                SaveSection( _htFormData );
            if( 2 == nPickListValueListStatus )
                nPageStatus = 2;

            int nPickTableColumnListStatus = ( (MultiColumnListModel)m_asOwner.
                GetModel( PropEditorAS.strPickTableColumnList ) ).SaveSection( _htFormData );
            if( 2 == nPickTableColumnListStatus )
                nPageStatus = 2;

            switch( m_nPickType )
            {
                case 2:
                case 3:
                    // With no pick table name set, the test below is skipped.
                    if( null == m_strPickTable )
                    {
                        break;
                    } //end if

                    //Create the tempPickListProperty only if it has not yet been created
                    if( null == m_tempPickListProperty )
                    {
                        // The test runs on a separate property built from the current settings, so
                        // m_ptProperty is not changed by a table that fails.
                        m_tempPickListProperty = (IPTProperty)( m_Session.GetProperties().Create( 2 ) );
                        m_tempPickListProperty.Initialize( m_nPropType );
                    }
                    m_tempPickListProperty.SetCharacteristics( 8, m_nPickType );
                    m_tempPickListProperty.SetCharacteristics( 9, m_strPickTable );

                    PickTreeColumnsListModel pickTableColList = (PickTreeColumnsListModel)m_asOwner.GetModel( PropEditorAS.strPickTableColumnList );
                    Object[][] pickTableColumnListValues = pickTableColList.GetListValues();

                    m_tempPickListProperty.SetCharacteristics( 10, pickTableColumnListValues );

                    //GetPickList will throw an exception if the table or query does not exist.
                    boolean bErrorOccurred = false;
                    try
                    {
                        // A null pick list and a PTException are both treated as a failure; a
                        // non-null list has its tree checked by ObjPropModel.ValidateTree from
                        // node 0.
                        IPTPickListEditor ptPickList = m_tempPickListProperty.GetPickList();

                        if( null != ptPickList )
                        {
                            IPTTreeIterator ptTreeIterator = (IPTTreeIterator)ptPickList.GetInterfaces( "IPTTreeIterator" );
                            ObjPropModel.ValidateTree( ptTreeIterator, 0 );
                        } //end if
                        else //error occurred
                        {
                            bErrorOccurred = true;
                        } //end else

                    } //end try
                    catch( PTException e )
                    {
                        bErrorOccurred = true;
                    }

                    if( bErrorOccurred )
                    {
                        String strType;
                        // The label in message 2671 depends on the pick type (684 for 2, 683 for
                        // 3); the error is raised for the current user and the page is marked as
                        // failed.
                        if( 2 == m_nPickType )
                        {
                            strType = m_asOwner.GetString( 684, "ptmsgs_portaladminmsgs" );
                        } //end if
                        else
                        {
                            strType = m_asOwner.GetString( 683, "ptmsgs_portaladminmsgs" );
                        } //end else

                        String strErrorMsg = XPResourceManager.FormatMessage( m_asOwner.GetString( 2671,
                            "ptmsgs_portaladminmsgs" ), strType );
                        UIError myError = new UIError( UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER,
                            strErrorMsg, strErrorMsg );
                        UIErrorHandler.RaiseError( myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication() );
                        nPageStatus = 2;
                    } //end if
                default:
                    break;
            } //end switch( m_nPickType )
        } //end if

        return nPageStatus;
    }

    /**
     * Initializes the PickListValuesList.
     */
    public void StartPickListValuesList()
    {
        PickListValuesListModel myPickListValuesList = (PickListValuesListModel)m_asOwner.GetModel( PropEditorAS.strPickListValuesList );
        myPickListValuesList.InitializeGrowableList( m_asOwner.GetString( 673, "ptmsgs_portaladminmsgs" ),
                                                     m_asOwner.GetString( 674, "ptmsgs_portaladminmsgs" ),
                                                     PTImageType.ICON_VALUE,
                                                     m_asOwner.GetString( 669, "ptmsgs_portaladminmsgs" ), 1 );
        // The values list is reset for the current property type before any stored values are
        // added.
        myPickListValuesList.ResetPickList( m_nPropType );
        myPickListValuesList.SetEnableMoveRowActions( true );
        /**
         * If we are editing a property and the Pick Type is "Managed List", then retrieve any
         * values previously saved with the property
         */
        if( ( 2 == GetEditorType() ) && ( 1 == m_nPickType ) )
        {
            IPTPickListEditor ptPickList = m_ptProperty.GetPickList();
            IPTTreeIterator ptTreeIterator = (IPTTreeIterator)ptPickList.GetInterfaces( "IPTTreeIterator" );
            //get all the children of root
            Object[][] childNodes = ptTreeIterator.Children( 0, -1 );
            if( null != childNodes )
            {
                //now add the value names to the model
                int numChildren = ( childNodes[0] ).length;
                String[] arValues = new String[numChildren];
                String childName;
                for( int i = 0; i < numChildren; i++ )
                {
                    childName = (String)childNodes[2][i];
                    arValues[i] = childName;
                } //end for
                myPickListValuesList.AddRowsToList( arValues );
            } //end if
        } //end if

        myPickListValuesList.SetEmptyListMessages( m_asOwner.GetString( 672, "ptmsgs_portaladminmsgs" ),
                                                   m_asOwner.GetString( 671, "ptmsgs_portaladminmsgs" ) );
        myPickListValuesList.SetEnableMoveRowActions( true );
        //set the validation for the client
        m_strManagedListValidation = ( (GrowableListModel)myPickListValuesList ).SetClientValidationType(
            2, m_asOwner.GetString( 670,
            "ptmsgs_portaladminmsgs" ) );

        // Add the validation function to the main page

        MainDP myListDP = (MainDP)m_asOwner.GetPage( "PropMain" );
        myListDP.AddToValidationFunction( "PropValidateManagedPicklist" );

    }

    /**
     * Initializes the PickTreeColumnList.
     */
    public void StartPickTableColList( Object[][] _arPickTableColumns )
    {
        // The column list always has two columns, and new rows default to two empty strings.
        PickTreeColumnsListModel myModel = (PickTreeColumnsListModel)m_asOwner.GetModel( PropEditorAS.strPickTableColumnList );
        //we will have only two columns
        myModel.SetNumColumns( 2 );
        //set the column names
        String[] arPickTableColumnNames = new String[2];
        arPickTableColumnNames[0] = m_asOwner.GetString( 676, "ptmsgs_portaladminmsgs" );
        arPickTableColumnNames[1] = m_asOwner.GetString( 678, "ptmsgs_portaladminmsgs" );

        myModel.InitializeMultiColumnList( m_asOwner.GetString( 677, "ptmsgs_portaladminmsgs" ),
                                           arPickTableColumnNames, PTImageType.ICON_URL,
                                           m_asOwner.GetString( 669, "ptmsgs_portaladminmsgs" ),
                                           2 );


        //set the default values
        String[] arPickTableColumnDefaults = new String[2];
        arPickTableColumnDefaults[0] = "";
        arPickTableColumnDefaults[1] = "";
        myModel.SetDefaultValue( arPickTableColumnDefaults );

        myModel.SetEmptyListMessages( m_asOwner.GetString( 675, "ptmsgs_portaladminmsgs" ),
                                      m_asOwner.GetString( 667, "ptmsgs_portaladminmsgs" ) );

        myModel.SetEnableMoveRowActions( true );

        //set the pick type
        myModel.SetPickType( m_nPickType );

        //if the editor type is database show the columns
        if( 2 == GetEditorType() )
        {
            if( null != _arPickTableColumns )
            {
                //now add the columns to the model
                myModel.AddRowsToList( _arPickTableColumns );
            } //end if
        } //end if
        else //editor type is Object Creation, remove all the table columns
        {
            myModel.ClearColumns();
        } //end else

    }

    //Saves the fields of the main page
    protected int SaveMainPage( XPHashtable _htFormData )
    {
        // Returns 0x1 normally. It returns 2 when the pick table name is empty; the table name
        // then keeps its earlier value.
        int nRetVal = 0x1;
        String data [] = null;
        data = ( (String[])_htFormData.GetElement( "in_se_PropType" ) );
        if( null != data && 0 != data.length )
        {
            int nPropType = XPConvert.ToInteger( data[0] );
            // ResetPickList is called only when the submitted type differs from the current one.
            if( m_nPropType != nPropType )
            {
                m_nPropType = nPropType;
                ((PickListValuesListModel)m_asOwner.GetModel( PropEditorAS.strPickListValuesList )).ResetPickList( m_nPropType );
            }
        } //end if
        else
        {
            log.Warn( "PropEditorModel::SaveMainPage Property Type was not in Query String." );
        } //end else

        //if the currently set property type is IPTDataTypes.PT_STRING, query for whether its a URL
        if( 8 == m_nPropType )
        {
            data = ( (String[])_htFormData.GetElement( "in_cb_url" ) );
            //set to boolean
            m_bURL = null != data && 0 != data.length;
        } //end if

        /**
         * if the currently set property type is IPTDataTypes.PT_CLASSID, query for the reference class
         */
        if( 72 == m_nPropType )
        {
            data = ( (String[])_htFormData.GetElement( "in_se_RefClass" ) );
            if( null != data && 0 != data.length )
                m_nReferenceClass = XPConvert.ToInteger( data[0] );

        } //end if

        //if always card property then set card property to true
        if( m_bAlwaysCardProp )
        {
            m_bCardProp = true;
        } //end if
        else if( 72 != m_nPropType )
        {
            data = ( (String[])_htFormData.GetElement( "in_cb_cardprop" ) );
            m_bCardProp = null != data && 0 != data.length;
        } //end else if
        else
        {
            m_bCardProp = false;
        } //end else

        //query for visible, readonly, mandatory, searchable and multivalued
        data = ( (String[])_htFormData.GetElement( "in_cb_visible" ) );
        m_bVisible = null != data && 0 != data.length;

        data = ( (String[])_htFormData.GetElement( "in_cb_readonly" ) );
        m_bReadOnly = null != data && 0 != data.length;

        if( m_bVisible && !m_bReadOnly )
        {
            data = ( (String[])_htFormData.GetElement( "in_cb_mandatory" ) );
            m_bMandatory = null != data && 0 != data.length;
        } else
        {
            m_bMandatory = false;
        } //end else

        if( m_bVisible )
        {
            data = ( (String[])_htFormData.GetElement( "in_cb_searchable" ) );
            m_bSearchable = null != data && 0 != data.length;
        } //end if
        else
        {
            m_bSearchable = false;
        } //end else

        data = ( ( String[])_htFormData.GetElement( "in_cb_multivalued" ) );
        m_bMultiValued = null != data && 0 != data.length;

        // The pick type is read only for types other than 72 and 7, and otherwise keeps its
        // earlier value. A change clears the column list and passes it the new type; example:
        // switching from 2 to 3 empties the rows.
        if ((72 != m_nPropType)&&(7 != m_nPropType))
        {
            data = ( (String[])_htFormData.GetElement( "in_se_PickType" ) );

            if( null != data && 0 != data.length )
            {
                int nNewPickType = XPConvert.ToInteger( data[0] );
                if( nNewPickType != m_nPickType )
                {
                    PickTreeColumnsListModel myModel = ((PickTreeColumnsListModel)m_asOwner.GetModel( PropEditorAS.strPickTableColumnList ));
                    myModel.SetPickType( nNewPickType );
                    myModel.ClearColumns();
                }
                m_nPickType = nNewPickType;
            } //end if
        }

        // For pick types 2 and 3, an empty first value raises message 668 and returns 2 at once,
        // and a missing field leaves m_strPickTable as it was; any other pick type drops the table
        // name.
        switch( m_nPickType )
        {
            case 2:
            case 3:
                data = ( (String[])_htFormData.GetElement( "in_tx_PickTable" ) );

                if( null != data && 0 != data.length )
                {
                    if( null == data[0] || 0 == data[0].length() )
                    {
                        UIError myError = new UIError( UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER,
                            m_asOwner.GetString( 668, "ptmsgs_portaladminmsgs" ),
                            m_asOwner.GetString( 668, "ptmsgs_portaladminmsgs" ) );
                        UIErrorHandler.RaiseError( myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication() );
                        return 2;
                    } //end if
                    m_strPickTable = data[0];
                } //end if
                break;

            default:
                m_strPickTable = null;
                break;
        } //end switch( m_nPickType )
        return nRetVal;
    }

    /**
     * Saves the properties associated with the Pick List Values in the pick list.
     */
    private void SaveManagedPickListValues()
    {

        // All existing items are removed, then the current list rows are sent in a single SetItems
        // call.
        IPTPickListEditor ptPickList = m_ptProperty.GetPickList();

        ptPickList.RemoveAll();

        String aPicklistValue;
        String[] aGrowableArrayValues = ((PickListValuesListModel)m_asOwner.GetModel( PropEditorAS.strPickListValuesList )).GetListValues();

        int maxRow = aGrowableArrayValues.length;


        //each column holds an action code, a value and its sort order
        Object[][] picklistActionArray = new Object[3][maxRow];
        int currentRow = 0;

        for( currentRow = 0; currentRow < maxRow; currentRow++ )
        {
            aPicklistValue = aGrowableArrayValues[currentRow];
            Object picklistSortOrder = new Integer( currentRow );
            picklistActionArray[0][currentRow] = new Integer( 0 );
            picklistActionArray[1][currentRow] = aPicklistValue; //value
            picklistActionArray[2][currentRow] = picklistSortOrder; //sort

        } //end for( currentRow = 0; currentRow < maxRow; currentRow++ )
        ptPickList.SetItems( picklistActionArray );
    }

}
