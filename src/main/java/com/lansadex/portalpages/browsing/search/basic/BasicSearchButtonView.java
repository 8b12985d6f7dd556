/*
 * Renders the button strip of the basic search header: a link to advanced search, a submit button
 * and a reset button, all in one HTML element collection. Init stores the owning activity space
 * and SetFactory stores the search form factory. Both must run before Display, which reads
 * m_asOwner for URLs and labels and _factory for the submit handler. BasicSearchView sets the
 * factory just before asking for this markup.
 */
package com.lansadex.portalpages.browsing.search.basic;

import com.lansadex.portalpages.browsing.search.advanced.AdvancedSearchDP;
import com.lansadex.portaluiinfrastructure.search.SearchFormFactory;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;

public class BasicSearchButtonView  implements IView
{
// Class Constants --------------------------------------------------------------------------------
  public static final String STR_MVC_CLASS_NAME = "BasicSearchButton";

  public static final String HTMLINPUT_SEARCH_BUTTON = "in_bu_submitsearch";
  public static final String HTMLINPUT_RESET_BUTTON = "in_bu_reset";

// Member variables ------------------------------------------------------------------------------
  protected AActivitySpace m_asOwner = null;
  /**
   * Set only through SetFactory and null until then, so Display called earlier would fail when it
   * builds the submit handler.
   */
  protected SearchFormFactory _factory = null;

// Overridden Object methods --------------------------------------------------------------------------------
  public Object Create()
  {
    return new BasicSearchButtonView();
  }

  // Overridden IView methods --------------------------------------------------------------------------------
  public HTMLElement Display()
  {
    HTMLElement result = new HTMLElementCollection();

    //Add the advanced search link ahead of the buttons
    ASURL url = AdvancedSearchDP.GetAdvancedSearchURL( m_asOwner);
    result.AddInnerHTMLElement(url.GetURLAsHTMLElement());
    // Four non-breaking spaces keep the advanced search link apart from the buttons.
    result.AddInnerHTMLString( "&nbsp;&nbsp;&nbsp;&nbsp;" );

    HTMLInput button = new HTMLInput( HTMLInputTypes.BUTTON_TYPE,
                                      HTMLINPUT_SEARCH_BUTTON,
                                      "" );

    // The input is a plain button rather than a submit input, so this factory script is what
    // actually starts the search.
    button.SetOnClick( _factory.GetAnchorOnClick() );
    button.SetValue(m_asOwner.GetString( 774,
        "ptmsgs_portalbrowsingmsgs" ));
    button.SetStyleClass(  PTStyleClass.FORM_BTN_TEXT );
    result.AddInnerHTMLElement( button );
    result.AddInnerHTMLString( "&nbsp;" );

    // create the reset button - this really just points to a
    // URL for a new basic search space.

    ASURL newAS = new ASURL( m_asOwner );
    // Reset does not clear fields in place; it points at a URL that creates a fresh BasicSearchAS
    // space, so the whole page is rebuilt.
    newAS.SetLinkCreateNewSpace(BasicSearchAS.STR_MVC_CLASS_NAME, m_asOwner );
    String reset_url = newAS.GetURLAsString();

    button = new HTMLInput( HTMLInputTypes.BUTTON_TYPE, HTMLINPUT_RESET_BUTTON, "" );
    button.SetValue( m_asOwner.GetString( 783,
        "ptmsgs_portalbrowsingmsgs" ));
    button.SetStyleClass( PTStyleClass.FORM_BTN_TEXT );
    // The reset URL is embedded inside single quotes of the onclick script, which sends the
    // browser to it.
    button.SetOnClick( "window.location.href='" + reset_url + "';" );
    result.AddInnerHTMLElement( button );

    return result;
  }

  public HTMLScript DisplayJavascript()
  {

    // Returns null, so this view contributes no script of its own.
    return null;
  }

  public String GetName()
  {
    return STR_MVC_CLASS_NAME;
  }

  public void Init(IModelRO model, AActivitySpace parent)
  {
        m_asOwner = parent;
  }
  
  public void SetFactory(SearchFormFactory factory)
  {
        _factory = factory;
  }
}
