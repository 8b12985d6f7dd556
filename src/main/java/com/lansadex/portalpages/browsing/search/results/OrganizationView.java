/*
 * Renders the reorganization view for search results through ReorganizationViewHelper, using the
 * model and the owning activity space. It also prepares a form to post back to that space. The
 * form's action is the owner's application URL, and hidden fields carry the space name, the space
 * ID, the fixed control "reorganization" and the model's current key. Outside 508 mode, and when
 * asked, it also appends a script defining submitROR, which submits the form by its name.
 */
package com.lansadex.portalpages.browsing.search.results;

import com.lansadex.portaluiinfrastructure.search.ReorganizationViewHelper;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLForm;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;

public class OrganizationView
  extends SearchResultView
{
  public static final String STR_MVC_CLASS_NAME = "OrganizationView";
  public static final String REORGANIZATION_FORM_NAME = "ReorganizeResults";
  
  public Object Create()
  {
    return new OrganizationView();
  }
  
  public HTMLElement DisplaySearchView()
  {
    return ReorganizationViewHelper.DisplayReorganization(this._model, this.m_asOwner);
  }
  
  public String GetName()
  {
    return "OrganizationView";
  }
  
  public void addTargetsToOrganizationForm(HTMLForm form)
  {
    // The one-argument overload always asks for the submit script.
    addTargetsToOrganizationForm(form, true);
  }
  
  public void addTargetsToOrganizationForm(HTMLForm form, boolean addScript)
  {
    // The action URL comes from the owner's normalized base URL, its name and whether it is a
    // subspace, so the post goes back to the same space.
    form.SetAction(
      ConfigHelper.GetApplicationBaseURLToAS(this.m_asOwner.GetCurrentNormalizedBaseURL(), 
      m_asOwner.GetName(), 
      this.m_asOwner.IsSubSpace()));
    
    HTMLInput targetSpace = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_space", "in_hi_space", "");
    targetSpace.SetValue(this.m_asOwner.GetName());
    form.AddInnerHTMLElement(targetSpace);
    
    HTMLInput targetSpID = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_spaceID", "in_hi_spaceID", "");
    targetSpID.SetValue(this.m_asOwner.GetSpaceID());
    form.AddInnerHTMLElement(targetSpID);
    
    HTMLInput targetControl = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_control", "in_hi_control", "");
    targetControl.SetValue("reorganization");
    form.AddInnerHTMLElement(targetControl);
    
    // The hidden in_hi_key field carries the model's current key, not a literal.
    HTMLInput depth = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_key", "in_hi_key", "");
    depth.SetValue(this._model.GetCurrentKey());
    form.AddInnerHTMLElement(depth);
    // The script is left out in 508 mode, and also whenever the caller passes false.
    if ((!is508()) && (addScript))
    {
      HTMLScript script = GetOrganizationFormScripts(form.GetName());
      form.AddInnerHTMLElement(script);
    }
  }
  
  public HTMLScript GetOrganizationFormScripts(String formName)
  {
    HTMLScript script = new HTMLScript("text/javaScript");
    // The form name is pasted straight into the script, so it must work as a property of document
    // for the document.name lookup to find the form.
    script.AddInnerHTMLString("function submitROR() { var searchForm = document." + formName + ";\n" + "searchForm.submit(); }");
    
    return script;
  }
}
