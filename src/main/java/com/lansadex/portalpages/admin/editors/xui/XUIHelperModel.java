package com.lansadex.portalpages.admin.editors.xui;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.gateway.GatewayUtils;
import com.lansadex.portaluiinfrastructure.statichelpers.AppDataObject;
import com.lansadex.portaluiinfrastructure.statichelpers.PTConfigHelper;
import com.lansadex.server.IPTState;
import com.lansadex.server.xui.IService;
import com.lansadex.server.xui.IServiceContent;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;
import com.lansadex.uiinfrastructure.editor.EditorRepostControl;
import com.lansadex.uiinfrastructure.form.AFormAS;
import com.lansadex.uiinfrastructure.statichelpers.ImgSvrURLHelper;
import com.lansadex.xpshared.htmlelements.HTMLDiv;

public class XUIHelperModel extends EditorHelperModel implements IXUIHelperModelRO
{	
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),
        "com.lansadex.portalpages.admin.editors.xui.XUIHelperModel");
    public static final String STR_MVC_CLASS_NAME = "XUIHelper";
    public static final String XUI_INPUT_PREFIX = "XUI_";
    public static final String XUI_INPUT_TYPE_INT = "integer";
    public static final String XUI_INPUT_TYPE_BOOLEAN = "boolean";
    public static final boolean XUI_NOT_INITIALIZED = false;
    public static final boolean XUI_PAGE_VALID = true;

    private IXPPropertyBag m_pbXUISettings;
    private IService m_xuiService;
    private int m_nServiceIndex;

    public Object Create()
    {
        return new XUIHelperModel();
    }
    
    /**
     * Returns the current version of the xuiSettings in the correct "final" format to
     * be passed to the XUI service.
     */
    public IXPPropertyBag GetFinalXUISettings()
    {
        // The stored bag is finalized and then returned as the same reference, so every later use
        // of m_pbXUISettings sees the finalized form.
        m_xuiService.Finalize(m_pbXUISettings);
        
        return m_pbXUISettings;
    }
    
    public String GetHTMLForXUIPage(int _nXUIPageID)
    {
        // Pass the image server root URL of the current space to the XUI service as a parameter
        Object[][] xuiParam = new Object[2][1];
        // Row 0 holds parameter names and row 1 holds their values, with one column per parameter.
        xuiParam[0][0] = "gp_sRelativeImageServerBaseURL";
        xuiParam[1][0] = ImgSvrURLHelper.GetInstance().GetRootURL(m_asOwner.GetIsSecuredSpace());

        IServiceContent pXUIContent = m_xuiService.GetContent(_nXUIPageID, m_pbXUISettings, xuiParam);
        
        String sHTML;
        // Markup-array content is rendered through the gateway into a div. Any other content is
        // returned as the service's page string unchanged.
        if(pXUIContent.ContentIsMarkupArray())
        {
            HTMLDiv myDiv = new HTMLDiv();
            
            IPTState objAppDataObject = AppDataObject.GetAppDataObject(0, 0, PTConfigHelper.GetApplicationBaseURL(m_asOwner), m_asOwner);
            
            // Render the markup fragment into the div
            Object[][] arrMarkup = pXUIContent.GetMarkupFragment(objAppDataObject);
            myDiv.AddInnerHTMLElement(GatewayUtils.AddMarkupToSingleElement(m_asOwner, arrMarkup));
            sHTML = myDiv.GetDisplayString();                
        }
        else
        {
            sHTML = pXUIContent.GetXUIPage();
        }
        return sHTML;
    }

    
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
    
    public String GetPageInstructions(int _nXUIPageID)
    {
        return m_xuiService.GetWizardPageInstructions(_nXUIPageID);
    }
    
    public String GetPageTitle(int _nXUIPageID)
    {
        return m_xuiService.GetWizardPageTitle(_nXUIPageID);
    }
    
    /**
     * Gives the name of the help file corresponding to the page id.
     * Falls back to a default help file when no service is set.
     * @param _nXUIPageID
     * @return the help file name.
     */
    public String GetHelpFileName(int _nXUIPageID)
    {                
        // Only this getter tolerates a missing service. The others need InitializeXUIHelperModel
        // to have run first.
        if(null == m_xuiService)
            return "PT_Submit_RemoteDocument_MainSettings";
        return m_xuiService.GetWizardPageHelp(_nXUIPageID);
    }

    public void InitializeXUIHelperModel(IXPPropertyBag _pbXUISettings, IService _xuiService) 
    {
        m_pbXUISettings = _pbXUISettings;
        m_xuiService = _xuiService;
        // Each initialization resets the index to 0. SetServiceIndex can change it afterwards.
        m_nServiceIndex = 0;

        // The service is initialized only when it reports that it is not yet initialized, so a
        // shared service is not initialized twice.
        if(XUI_NOT_INITIALIZED == m_xuiService.GetInitialized())
            m_xuiService.Initialize(m_pbXUISettings, 90);
    }

    @Override
    public int SaveSection(XPHashtable _htFormData)
    {
        // The method returns 2 when validation fails or saving throws. It returns 1 otherwise,
        // including when the form carries no page ID field.
        int nXUIPageID = -1;

        if((_htFormData.ContainsKey(XUIView.HTMLHIDDEN_XUI_PAGEID)))
        {
            String [] data = ((String [])_htFormData.GetElement(XUIView.HTMLHIDDEN_XUI_PAGEID));

            try
            {
                nXUIPageID = XPConvert.ToInteger(data[0]);
                // Settings are written before validation, so values from a page that fails
                // validation still end up in the bag.
                UpdateXUISettings(_htFormData);
            
                // If the repost control cannot be read, the action stays -1. Validation is then
                // skipped and the save returns 1.
                int nRepostAction = -1;
                try
                {                        
                    // Get the editor Repost control
                    EditorRepostControl myControl = (EditorRepostControl)m_asOwner.GetControl(((AFormAS)m_asOwner).GetRepostControlName());
                    nRepostAction = myControl.GetRepostAction();
                }
                catch(Exception e) 

                {
                    log.Error("XUIHelperModel::SaveSection The following exception happened when trying to retrieve the Editor Repost Control:" + e);
                }
                
                // The page is validated only for these repost actions
                if((4 == nRepostAction) ||
                        (2 == nRepostAction) ||
                            (5 == nRepostAction))
                {
                    if(XUI_PAGE_VALID != m_xuiService.Validate(nXUIPageID, m_pbXUISettings))                    
                        return 2;
                }
                
            }
            catch(Exception e)
            {
                log.Error("XUIHelperModel::SaveSection Unable to save the XUI page with ID: " + java.util.Arrays.toString(data) + ". The following exception happened: " + e);
                return 2;           
            }

        }
        return 1;
    }
    
    /**
     * Updates the xui settings from the Submitted form.
     * This method has to loop through all of the submitted values and determine if it is
     * a proper value type. This is done through a quick convention using 
     * the Form data name. At the time of creation, the form data has a type associated with it
     * so we know what kind of data it is.
     * <p>For Example:
     * <p>XUI_integer_ImageOutputCompression has a value of 80 means that it is a property
     * that will be set with name ImageOutputCompression and it is of type integer
     * and the value of 80 will be placed inside of the propertyBag
     * @param _htFormData Data submitted by form.
     */
    private void UpdateXUISettings(XPHashtable _htFormData)
    {
        String sKey;
        String sXUIInputName;
        String sXUIInputType;
        String [] aData;
        IXPEnumerator htFormEnum = _htFormData.GetKeys();
        // The labelled continues behave the same as a plain continue to the next form key.
        three: while(htFormEnum.MoveNext())
        {
            sKey = (String)htFormEnum.GetCurrent();
            int nNextSeparatorIndex;
            // Keys without the prefix are ignored.
            if (sKey.startsWith(XUI_INPUT_PREFIX))
            {
                try
                {
                    aData = (String [])_htFormData.GetElement(sKey);
                    // The type ends at the first underscore after the prefix. For
                    // "XUI_integer_Image_Quality" the type is "integer" and the name is
                    // "Image_Quality". A key with no second underscore makes substring throw, and
                    // that field is skipped.
                    nNextSeparatorIndex = sKey.indexOf("_", XUI_INPUT_PREFIX.length());
                    sXUIInputType = sKey.substring(XUI_INPUT_PREFIX.length(), nNextSeparatorIndex);
                    sXUIInputName = sKey.substring(nNextSeparatorIndex + 1);
                
                    if(XPStringUtility.EqualsIgnoreCase(XUI_INPUT_TYPE_INT, sXUIInputType)) //What is the type of this data?
                    {
                        // A null or empty integer value leaves the existing setting untouched.
                        if((null != aData[0]) && (0 != aData[0].length()))
                            m_pbXUISettings.Write(sXUIInputName, XPConvert.ToInteger(aData[0]));
                        continue three;
                    }
                    
                    else if(XPStringUtility.EqualsIgnoreCase(XUI_INPUT_TYPE_BOOLEAN, sXUIInputType))
                    {
                        // Use the value of the matching "TRUE_" field when it was submitted,
                        // otherwise the value of the field itself
                        if(_htFormData.ContainsKey("TRUE_" + sXUIInputName))
                        {
                            aData = (String [])_htFormData.GetElement("TRUE_" + sXUIInputName);
                            m_pbXUISettings.Write(sXUIInputName, XPConvert.ToInteger(aData[0]));
                        }
                        
                        else
                        {
                            m_pbXUISettings.Write(sXUIInputName, XPConvert.ToInteger(aData[0]));
                        }
                        continue three;
                    }
                    //All other output is considered a string
                    else
                        m_pbXUISettings.Write(sXUIInputName, aData[0]);
                }
                catch(Exception e)
                {
                    // A failing field is logged and skipped. Fields already written stay in the
                    // bag.
                    log.Error("XUIHelperModel::UpdateXUISettings The following exception happened when trying to set the data with key: " + sKey + "." + e);
                    continue three;
                }
            }
        }
    }

    public void SetServiceIndex(int _nIndex)
    {
        m_nServiceIndex = _nIndex;
    }    
    
}
