package com.lansadex.portalpages.admin.editors.lockbox;

import com.lansadex.portaluiinfrastructure.editor.commonpages.localizednames.ILocNamesModelRO;
import com.lansadex.portaluiinfrastructure.editor.commonpages.objectproperties.IObjPropModelRO;
import com.lansadex.portaluiinfrastructure.expandablelist.properties.IExpListPropModelRO;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * Main settings page. It shows the primary name, the localized names when they apply, and the
 * lockbox properties view, all inside the left nav bar.
 */
public class LockboxEditorLocNamesDP extends EditorDP 
{
	// string constants 
	public final static String STR_MVC_CLASS_NAME = "LockboxEditorLocNames";
	
	/**
	 * Kept per page instance, so the mandatory status is pushed to the left menu only once.
	 */
	protected boolean bFirstTimeOnPage = true;

	public String GetLeftNavString()
	{
		// The mandatory status is updated before the nav label is built. After the first call this
		// does nothing.
		UpdateMandatoryPageStatus();
		
		IObjPropModelRO objPropModel = (IObjPropModelRO)(m_asOwner.GetModel("ObjProp"));
		// The label depends only on whether the ObjProp object supports EOD.
		if(objPropModel.CheckObjectSupportsEOD())
			return m_asOwner.GetString(2909, "ptmsgs_portaladminmsgs");
		else
			return m_asOwner.GetString(0, "ptmsgs_portalinfrastructure");		
	}
	
	public void UpdateMandatoryPageStatus()
	{
		// After the first call, later changes to CheckDisplayPageIsMandatory are not passed on to
		// the left menu.
		if (bFirstTimeOnPage)
		{
			IObjPropModelRO objPropModel = (IObjPropModelRO)(m_asOwner.GetModel("ObjProp"));
			boolean bPageIsMandatory = objPropModel.CheckDisplayPageIsMandatory();
			m_asOwner.GetLeftMenu().SetMandatoryPage(bPageIsMandatory, GetName());
			bFirstTimeOnPage = false;
		}
	}
	
    protected HTMLElement GetHTMLBelowSubHeader() throws HTMLException 
    {
		String strTopMsg = "";
		strTopMsg = m_asOwner.GetString(2910, "ptmsgs_portaladminmsgs");
		
		return HTMLConstructHelpers.GetSubHeader(strTopMsg, m_asOwner);
    }    
	
    /**
     * get the name of the displaypage (how it can be referenced in the Structure XML
     * @return the name of this displaypage
     */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

    /**
     * Javascript/css required contain any calls must appear before the page's form in order to appear in HEAD
     */
    public HTMLElementCollection DisplayHTMLBeforeForm() throws HTMLException {
      // The ObjProp model is cast to IExpListPropModelRO here. It must implement that interface,
      // or the cast throws.
      IExpListPropModelRO iModelRO = (IExpListPropModelRO) m_asOwner.GetModel("ObjProp");
      return iModelRO.GetDateTimePickerControlManager().GetPagePreFormContent();    
      
    }
    
    public HTMLElementCollection DisplayHTMLinHEAD() throws HTMLException {
        IExpListPropModelRO iModelRO = (IExpListPropModelRO) m_asOwner.GetModel("ObjProp");
        return iModelRO.GetDateTimePickerControlManager().GetJSIncludes();
      }

    /**
     * This function displays the a page on the admin side
     * @return HTML representation of this AS
     */
	public HTMLElement PageDisplay() throws HTMLException
	{		
		HTMLElementCollection result = new HTMLElementCollection();		
		result.AddInnerHTMLElement(super.PageDisplay());
		
		HTMLElementCollection views = new HTMLElementCollection();
		
		// display the primary name view
		EditorView nameView = (EditorView)m_asOwner.GetView("LocNamesPrimaryName");
		views.AddInnerHTMLElement(nameView.Display());
		
		//check if this object supports localization
		ILocNamesModelRO locNamesModel = (ILocNamesModelRO)m_asOwner.GetModel("LocNames");
		// The localized names view is shown only when localization is both supported and switched
		// on.
		if(locNamesModel.SupportsLocalization() && locNamesModel.GetIsLocalized())
		{
			//if yes, add the localized names view
			views.AddInnerHTMLElement(new HTMLBr());
			views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("LocNames")).Display());	
		}

		//add space in between sections
		views.AddInnerHTMLElement(EditorView.GetSpacerTable());
		
		//add obj props view
		views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("LockboxEditorPropertiesView")).Display()); 
		
		// The three views are wrapped in the left nav bar and placed after the base page output.
		result.AddInnerHTMLElement(CreateLeftNavBar(views));

		return result;
	}
    
    /**
     * <p>This method is responsible for setting up java scripts from
     * multiple embedded views to appear in the scripts section that
     * corresponds to this AS/DP combination.  This method is only called
     * from the DisplayHTMLScripts method of the PT base AS class if
     * "DisplayHTMLScripts" is not overriden.</p>
     * @return scripts - This contains JavaScript
     */    
	protected HTMLScriptCollection DisplayJavaScriptFromChild() throws HTMLException
	{
		// Scripts are added in the same order as the views in PageDisplay: primary name, localized
		// names, then properties.
		HTMLScriptCollection scripts = super.DisplayJavaScriptFromChild() ;
		scripts.AddInnerHTMLElement(m_asOwner.GetView("LocNamesPrimaryName").DisplayJavascript());
		
		ILocNamesModelRO locNamesModel = (ILocNamesModelRO)m_asOwner.GetModel("LocNames");
		if(locNamesModel.GetIsLocalized())
		{
			scripts.AddInnerHTMLElement(m_asOwner.GetView("LocNames").DisplayJavascript());
		}
		
		scripts.AddInnerHTMLElement(m_asOwner.GetView("LockboxEditorPropertiesView").DisplayJavascript());
		
		return scripts;
	} 
}
