package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.webservice.WSViewHelper;
import com.lansadex.portalpages.admin.editors.webservice.WebServiceModel;
import com.lansadex.portalpages.common.helpers.PTDuration;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;

/**
 *  This is the view class for the &lt;PW>MWSSettingsPlugin&lt;/P> MVC Class.
 *   
 *  The purpose of this view is to display the migration URL and the request timeout.
 *   
 */
public class MWSSettingsPluginView extends EditorView 
{
    /**
     *  Variable for our logging interface
     */
    private static OpenLogger log = 
    	OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.webservice.plugins.MWSSettingsPluginView");

    /**
     *  MVC Class name for this view.
     */
    public static final String STR_MVC_CLASS_NAME = "MWSSettingsPluginView";
    
    /**
     * HTML input parameter used for migration file URL.
     */
    public static final String HTMLINPUT_MIGRATION_URL       = "in_tx_MigrationURL";

    /**
     * HTML input parameter to keep the time-out duration;
     */
    public static final String HTMLINPUT_TIMEOUT_DURATION    = "in_tx_Timeout";

    /**
     * HTML select to keep the time-out duration time units;
     */
    public static final String HTMLSELECT_TIMEOUT_UNITS      = "in_se_TimeoutUnits";

    /**
     * Name of the Javascript validation function for compulsory section
     */
    public static final String VALIDATION_FUNCTION_NAME = "IsValidMWSSettings";    
    

    /**
     * The activity space that contains this view.
     */
    private AActivitySpace m_asasParent;      

    /**
     * MVC class instance creator
     * 
     * @return  A new instance of the MWSSettingsPluginView class.
     */
    public Object Create() 
    {
        // The framework calls this factory to get a fresh view, so it carries no state from this
        // instance.
        return new MWSSettingsPluginView();
    }

    /**
     * Builds the HTML that displays and collects the data of the attached model.
     *
     * @return A HTMLElement that should form the elements to edit the save the 
     *         model data. The use of HTMLElementCollections allows multiple 
     *         elements to be returned if necessary. 
     */
    @Override
    public HTMLElement Display()
    { 
        HTMLElementCollection result    = new HTMLElementCollection();
        
        try
        {  
            // The section header comes first, so the table added next renders below it.
            result.AddInnerHTMLElement( super.GetHeaderView(m_asOwner.GetString(2826, "ptmsgs_portaladminmsgs" )));

            HTMLTable myTable = WSViewHelper.AddTable(result);

            WSViewHelper.AddEmptyRow(myTable, "5");

            //  Into the table, add a label for the URL field.
            String strBaseURL   = ((IMWSSettingsPluginModelRO) m_model).GetBaseURL();
            String strDefault   = ((IMWSSettingsPluginModelRO) m_model).GetMigrationURL();

            // The edit box posts under HTMLINPUT_MIGRATION_URL. Whatever reads the form must use
            // that same key. The model's base URL is shown beside the stored migration URL.
            WSViewHelper.AddSimpleEditBox(myTable, 5, 
                            m_asOwner.GetString(2827, "ptmsgs_portaladminmsgs" ),
                            strBaseURL, strDefault, HTMLINPUT_MIGRATION_URL);

            //  Add empty row
            WSViewHelper.AddEmptyRow(myTable, "5");

            PTDuration ptdDefault = ((IMWSSettingsPluginModelRO) m_model).GetDuration();

            // The number and the unit are posted under two separate names. A reader of the form
            // needs both to rebuild the duration.
            WSViewHelper.AddSimpleDurationCombo(myTable, 5, 
                m_asOwner.GetString(1125, "ptmsgs_portaladminmsgs" ),
                HTMLINPUT_TIMEOUT_DURATION, HTMLSELECT_TIMEOUT_UNITS, ptdDefault, m_asOwner);

            //  Add empty row
            WSViewHelper.AddEmptyRow(myTable, "5");
            
            return result;
        }
        catch(Exception e)
        {
            log.Error(e, "MWSSettingsPluginView::Display The following error occured when trying to display the HTML: " + e.getMessage() );
            // The cause is already logged above. It is rethrown with a localized message and kept
            // as the inner exception.
            throw new XPException( m_asOwner.GetString(2828, "ptmsgs_portaladminmsgs" ), e);
        }
     }

    /**
     * This will ensure that the appropriate Javascript functions will be
     * available to the view.
     *
     * @return A HTMLScript Element containing all necessary scripts to execute the specific
     *          tasks expected for this view
     */
    @Override
    public HTMLScript DisplayJavascript()
    {
        HTMLScript result = new HTMLScript( "text/javaScript" );
        XPStringBuilder sb = new XPStringBuilder( 300 );

        try{
            //  Begin the validation function, which takes no arguments.
            sb.Append( "\nfunction " + VALIDATION_FUNCTION_NAME + "()\n" );
            sb.Append( "{\n" );
            
            // Timeout validation
            WebServiceModel mParent = (WebServiceModel)m_asOwner.GetModel("WebService");
            
            // The numeric timeout check is emitted only when the parent WebService model reports
            // mode 8. In every other mode the function holds only the final return.
            if (8 == mParent.GetWSMode())
            {
                sb.Append( WSViewHelper.ValidateNumericInputJS("mainform", HTMLINPUT_TIMEOUT_DURATION, m_asOwner.GetString(1126, "ptmsgs_portaladminmsgs" )));                
            }

            // Reaching this line means every emitted check passed. With no checks emitted, the
            // function always returns true.
            sb.Append( " \treturn true;\n" );
            sb.Append( "}\n\n" );

            result.AddInnerHTMLString( sb.ToString() );
        }
        catch(HTMLException he)
        {
            // If the exception is thrown before the string is added, the returned script is empty
            // and the validation function is not defined.
            log.Error(he.getMessage());
        }

        return result;
    }
    
    /**
     * ApplicationComponent.GetName implementation
     * {@inheritDoc }
     * 
     * @return  A String containing the MVC class name for this view. 
     */
    public String GetName()
    {
        return( STR_MVC_CLASS_NAME );
    }
        
    /**
     * Component Initialization
     * {@inheritDoc }
     * 
     * @param   model   IModelRO that is currently associated with this view.
     * @param   parent  AActivitySpace that is currently the parent of this view.
     */
    @Override
    public void Init(IModelRO model, AActivitySpace parent)
    {
        super.Init(model, parent);    
        m_asasParent = parent;
    }
}
