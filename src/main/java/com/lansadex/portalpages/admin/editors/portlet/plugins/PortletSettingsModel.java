package com.lansadex.portalpages.admin.editors.portlet.plugins;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.portlet.IPSubModel;
import com.lansadex.portalpages.admin.editors.portlet.PortletModel;
import com.lansadex.server.IPTGadget;
import com.lansadex.server.IPTWebService;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;

/** This is the model for managing the portlet's options with respect to the page.
This includes the portlet's size, whether it is a template, and whether or not the title
bar is displayed. */
public class PortletSettingsModel extends EditorHelperModel implements IPortletSettingsModelRO, IPSubModel {
    private static OpenLogger log = OpenLogService.GetLogger(
		OpenLogService.GetComponent("Portal_Admin"),
		"com.lansadex.portalpages.admin.editors.portlet.plugins.PortletSettingsModel");
	public static final String STR_MVC_CLASS_NAME = "PortletSettingsModel";

	/** The portlet that contains this model. */
	protected IPTGadget		m_ptPortlet = null;

	/** Whether or not the portlet is a template. */
	private int     m_intPortletType =  0; 	
	
	/** How wide the portlet should be. */
	private int		m_intPortletSize = 1;			

	/** Whether or not to remove the portlet's title bar. */
	private boolean m_bSuppressTitleBar = false;		

    /**
     * This changes the portlet alignment that we have for our model.
     * @param       hshTabData              the hashtable that has the alignment data inside   
     */    
	public void ChangePortletAlignment(XPHashtable hshTabData) {
        // Only the first posted value is used. A missing or empty field keeps the current size.
        // There is no range check here; DoTaskBeforePStore limits the value on save.
        String [] aAlignment = (String [])hshTabData.GetElement(PortletSettingsView.HTMLRADIO_GADGET_ALIGNMENT);
        if (null != aAlignment && 0 != aAlignment.length){
            m_intPortletSize = XPConvert.ToInteger(aAlignment[0]);
        }
	}

	/**
	 * @see com.lansadex.uiinfrastructure.editor.EditorHelperModel#Create()
	 */
	public Object Create(){
		// A new instance starts with type 0, size 1 and the title bar shown.
		return new PortletSettingsModel();
	}
	
	/**     
	 * This fires before we perform the pstore operation. At this point, we should have already
	 * done the necessary validation so that we can simply load the object and set it to
	 * the corresponding value. Of course, this is only if we have a value that makes sense.	
	 */
	public void DoTaskBeforePStore(){
        // The title bar flag is written on every save; only size and type below are range-checked
        // before they reach the portlet.
        m_ptPortlet.SetSuppressTitleBar(m_bSuppressTitleBar);  
        
        // Sizes 0 to 5 are stored as they are, and any other value is stored as 0 with a warning.
        // For example, a posted size of 7 is saved as 0. The model field itself keeps 7.
        switch (m_intPortletSize){
            case 0 :
            case 1 :
            case 2 :
            case 3 :
            case 4 :
            case 5 : m_ptPortlet.SetAlignment(m_intPortletSize);
                     break;
            default : m_ptPortlet.SetAlignment(0);
                      log.Warn("PortletSettingsModel::DoTaskBeforePStore - Received an invalid Portlet Size. Using PT_GADGETALIGN_NONE instead");                     
                      break;
        }
		
        // The type is only written when the parent is not a template, so a template keeps whatever
        // type it already has.
        PortletModel mParentModel = (PortletModel)m_asOwner.GetModel("Portlet");
        if ( ! mParentModel.IsTemplate() ){
            switch (m_intPortletType){
                case 0 :
                case 1 : m_ptPortlet.SetGadgetType(m_intPortletType);
                         break;
                default : m_ptPortlet.SetGadgetType(0);
                          // Unlike the size branch, this also resets the model field, so
                          // GetPortletType afterwards matches what was stored.
                          m_intPortletType = 0;
                          log.Warn("PortletSettingsModel::DoTaskBeforePStore - Received an invalid PortletType. Using PT_GADGETTYPE_PERSONAL instead");                     
                          break;
            }
        }		 
	}
	
	/**
	 * Nothing to do here.
	 * @see IPSubModel#DoTaskOnPModeUpdate(int)
	 */
	public void DoTaskOnPModeUpdate(int nNewWSMode){
		// Nothing to do here
	}
	
    /**
     * Nothing to do here.
     * @see IPSubModel#DoTaskOnWebServiceUpdate(IPTWebService)  
     */
   	public void DoTaskOnWebServiceUpdate(IPTWebService ptWebService){
   		// Nothing to do here.
   	}

    /**
     * @see IPortletSettingsModelRO#GetPortletType().
     */
	public int GetPortletType() {
		return m_intPortletType;
	}


	public String GetName(){
		return STR_MVC_CLASS_NAME;
	}
    
    /**
     * @see IPortletSettingsModelRO#GetPortletSize().
     */
	public int GetPortletSize(){
		return m_intPortletSize;
	}

    /**    
     * @see IPortletSettingsModelRO#GetSuppressTitleBar()
     */
	public boolean GetSuppressTitleBar(){
		return m_bSuppressTitleBar;
	}
	
	/**
	 * Loads the settings from the given portlet. Size and title bar are kept as they are
	 * when the parent's pmode is 1.
	 */
	public void InitPModel(IPTGadget ptPortlet){
		m_ptPortlet = ptPortlet;
        
        // In pmode 1, size and title bar keep the values already in the model. On a fresh model
        // those are size 1 with the title bar shown. Every other pmode reads both from the
        // portlet.
        PortletModel mParentModel = (PortletModel)m_asOwner.GetModel("Portlet");
        switch (mParentModel.GetPMode()){
            case 1      : break;
            default     : m_intPortletSize = m_ptPortlet.GetAlignment();
                          m_bSuppressTitleBar = m_ptPortlet.GetSuppressTitleBar();
                          break;
        }
        // The type is read from the portlet in every pmode.
        m_intPortletType = m_ptPortlet.GetGadgetType();
	}
    
    /**     
     * Specifies what to do with the request fields when the save button is pressed.
     */
    @Override
    public int SaveSection(XPHashtable _htFormData){
        // An unchecked checkbox is not submitted at all, so a missing or empty field means the
        // title bar is shown (false).
        String[] aSuppressTitleBar = (String[])_htFormData.GetElement(PortletSettingsView.HTMLCHECKBOX_SUPPRESS_TITLE_BAR);
        if (null != aSuppressTitleBar && 0 != aSuppressTitleBar.length){
            try{
                SetSuppressTitleBar(XPConvert.ToBoolean(aSuppressTitleBar[0]));
            } 
            catch (Exception e){
                log.Warn("PortletSettingsModel::SaveSection - Received invalid value for Suppress Title Bar checkbox. Using 0 instead.");
                SetSuppressTitleBar(false);
            } 
        }
        else{
            SetSuppressTitleBar(false); 
        }
        
        PortletModel mParentModel = (PortletModel)m_asOwner.GetModel("Portlet");
        // Template parents never read the type field, so the type loaded in InitPModel is kept.
        if ( ! mParentModel.IsTemplate() ){
            String[] aTemplate = (String[])_htFormData.GetElement(PortletSettingsView.HTMLRADIO_GADGET_TYPE);
            if (null != aTemplate && 0 != aTemplate.length){
                try{
                    SetTemplate(XPConvert.ToInteger(aTemplate[0]));
                } 
                catch (Exception e){
                    log.Warn("PortletSettingsModel::SaveSection - Received invalid value for Template checkbox. Using 0 instead.");
                    SetTemplate(0);
                } 
            }
        }
        
        // A missing alignment field leaves the size unchanged. The read-only view draws no size
        // radios, so saving from it keeps the loaded size.
        String[] aAlignment = (String[])_htFormData.GetElement(PortletSettingsView.HTMLRADIO_GADGET_ALIGNMENT);
        if (null != aAlignment && 0 != aAlignment.length){
            try{
                SetPortletSize(XPConvert.ToInteger(aAlignment[0]));
            } 
            catch (Exception e){
                log.Warn("PortletSettingsModel::SaveSection - Received invalid value for Portlet Size select. Using 0 instead.");
                SetPortletSize(0);
            } 
        }
        
        // Returns 1 on every path. Parse failures are logged and replaced with defaults, never
        // reported to the caller.
        return 1;
    }
    
	public void SetPortletSize(int intPortletSize){
		m_intPortletSize = intPortletSize;
	}

	public void SetSuppressTitleBar(boolean bSuppressTitleBar){
		m_bSuppressTitleBar = bSuppressTitleBar;
	}

	public void SetTemplate(int intTemplate){
		m_intPortletType = intTemplate;
	}
}
