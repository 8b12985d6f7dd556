package com.lansadex.portalpages.browsing.editors.editportletprefs;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.PTEditorAS;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.tips.TipsModel;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;

/**Activity space for the Edit Portlet Preferences editor*/
public class EditPortletPrefsAS extends PTEditorAS
{
    /**Logger object for sending messages to the log*/
    private static OpenLogger log = OpenLogService.GetLogger( OpenLogService.GetComponent("Portal_Browsing"),
            "com.lansadex.portalpages.browsing.editors.editportletprefs.EditPortletPrefsAS");

    /**Name of the editor.*/
    final public static String STR_MVC_CLASS_NAME			= "EditGadgetPrefs";
    /**Name of the query string parameter containing the community id*/
    final public static String QS_PARAM_COMMUNITYID         = "PortletsCommunityID";
    /**Name of the query string parameter containing the page id*/
    final public static String QS_PARAM_PAGEID         = "PortletsPageID";

    /** The name of this class for logging purposes. */
   private static final String sClassName = "com.lansadex.portalpages.browsing.editors.editportletprefs.EditPortletPrefsAS";

    /*** 
    * Method to create an instance of this class.
    * @return Object A newly created instance of this class.
    */
    public Object Create()
    {
        // Each call returns a new, separate activity space instance.
        return new EditPortletPrefsAS();
    }

    /**
    * Perform basic access checks - is the user associated with the request allowed to access the activity space 
    */
    @Override
    public boolean CheckBasicAccess ( String strPage , String strControl , boolean bSameSpace )
    {
      //MyPortal users can edit their preferences and therefore this editor should always be allowed to start
        return true;
    }

    /**
    * Overriden getter method to provide the title of the editor.
    * @return String Title of the editor to be displayed in the view.
    */
    public String GetEditorTitle()
    {
        //using the ID 377 for the string instead of GetName()
        return GetString(377, "ptmsgs_portalbrowsingmsgs");
    }

    /*** 
    * Overriden method to get the name of the editor.
    * @return String Name of the editor
    */
    @Override
    public String GetName()
    {
        // This is the editor name, "EditGadgetPrefs". It differs from the model and DP name
        // "EditPortletPrefs".
        return STR_MVC_CLASS_NAME;
    }

    /**
    * Overriden method to get the name of the repost control used by this editor.
    * @return String Name of the editor repost control
    */
    public String GetRepostControlName()
    {
        // This must equal the name that Init registers with RegisterControl, or the editor's
        // reposts will not reach this control.
        return EditPortletPrefsRepostControl.STR_MVC_CLASS_NAME;
    }

    /**
    * Initialize the activity space for edit portlets preferences:
    * registers the model, the DP, the view and the repost control,
    * sets the starting DP, the help topic and the tips.
    */
    @Override
    public void Init()
    {
        //calling super so the EditorAS runs through its tradition processing
        m_strModelName = EditPortletPrefsModel.STR_MVC_CLASS_NAME;
        // m_strModelName is assigned before super.Init() so that any base editor setup keyed on
        // the model name uses this editor's model. The DP also reads the model back through this
        // field to decide whether to hide the left nav.
        super.Init();

        // One model instance is shared by the view and the repost control registered below, so a
        // re-sort done by the control shows up in the view.
        IModel myModel = GetModel(EditPortletPrefsModel.STR_MVC_CLASS_NAME);
        RegisterModel("PageList");

        //Set up DPs
        RegisterPage(new EditPortletPrefsDP());

        // The DP looks this view up by the literal name "PortletPreference", both in PageDisplay
        // and when collecting JavaScript, so the two strings must match.
        RegisterView("PortletPreference", myModel);

        //Set up Controls
        RegisterControl(EditPortletPrefsRepostControl.STR_MVC_CLASS_NAME, myModel);

        //Set Starting DP
        SetCurrentPage(EditPortletPrefsModel.STR_MVC_CLASS_NAME);
        
        //Set the help topic for the editor
        SetHelpTopic("PT_EditPortletPreferences");
        // set the tips model info in here. 
        TipsModel tm = (TipsModel) GetModel( "TipsModel" );
        // If no TipsModel is registered, the tips are skipped without any error.
        if ( null != tm )
        {
            // Any failure while building tips is only logged. Init still finishes and the editor
            // starts without tips.
            try
            {
                //Set the generating class for all tips
                tm.SetGeneratingClass( sClassName );

                //Set the tip title
                int iTitleId = 123;      //EditPortletPrefsAS_TipTitle = 123
                int iTipId = 124;        //EditPortletPrefsAS_Tip = 124
                int iSecondaryTipId = 125; //EditPortletPrefsAS_SecondaryTip = 125

                // The title, the tip and the secondary tip all come from the "ptmsgs_tips" string
                // table.
                tm.SetTipTitle( GetString( iTitleId , "ptmsgs_tips" ) );

                //set the tip; does not have an internal method for tip page classes to add more 
                //specific tips so only use the default tip
                HTMLGenericElement e = new HTMLGenericElement( GetString( iTipId , "ptmsgs_tips" ) );
                tm.SetTip( e );
                //optinally set the secondary tip if specified
                String sSecondary = GetString( iSecondaryTipId , "ptmsgs_tips" );
                // The sentinel value means no secondary tip. Any other value, even an empty
                // string, is set as the secondary tip.
                if ( !"none_do_not_translate".equals( sSecondary ) )
                {
                    e = new HTMLGenericElement( sSecondary );
                    tm.SetSecondarTip( e );
                }
            }
            catch ( Exception ex )
            {
                //Log the error
                log.Error( ex , "Couldn't generate tip." );
            }
        }
    }
}
