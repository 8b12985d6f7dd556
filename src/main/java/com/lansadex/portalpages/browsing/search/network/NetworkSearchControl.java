/*
 * Handles network search form posts. Each field is read from its visible input first, falling back
 * to the hidden copy the results page carries. The values are pushed into the model. Only when the
 * hidden results field is present does it prepare the search, raise friendly errors for an empty
 * query or no sources, and redirect to the results page for the owner's access style. Init must
 * run first, because both fields are used here.
 */
package com.lansadex.portalpages.browsing.search.network;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;

public class NetworkSearchControl
  implements IControl
{
  public static final String STR_MVC_CLASS_NAME = "NetworkSearch";
  public static final String m_strHELLO_WORLD_DATA = "NetworkSearch";
  public static final String SOURCE_DATA = "in_cb_source";
  public static final String SOURCE_DATA_HIDDEN = "in_hi_source";
  public static final String SEARCHSTRING_DATA = "in_tx_query";
  public static final String SEARCHSTRING_DATA_HIDDEN = "in_hi_query";
  public static final String PAGENUM_DATA = "in_hi_pagenum";
  public static final String VIEWMODE_DATA = "in_se_viewmode";
  public static final String RESULTS_DATA = "in_hi_results";
  public static final String VIEWMODE_COLLATED = "collated";
  public static final String VIEWMODE_PARALLEL = "parallel";
  public static final String SAVELOCATIONS_DATA = "in_cb_savelocations";
  public static final String IN_SE_NUMRESULTS = "in_se_numresults";
  public static final String IN_HI_NUMRESULTS = "in_hi_numresults";
  private AActivitySpace m_asOwner;
  private INetworkSearchModel m_asmModel;

  public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
  {
    // Only the first value is used; the cast to NetworkSearchModel means SaveNumberResults works
    // only with that concrete model class.
    String[] numResults = (String[])arguments.GetElement("in_se_numresults");
    if (numResults == null)
    {
      numResults = (String[])arguments.GetElement("in_hi_numresults");
    }
    if (numResults != null)
    {
      this.m_asmModel.SetNumberResults(XPConvert.ToInteger(numResults[0]));
      ((NetworkSearchModel)this.m_asmModel).SaveNumberResults();
    }

    // When neither source field is present, sourceIDs stays an empty list rather than null, so
    // Prepare always gets a list.
    String[] sourceValues = (String[])arguments.GetElement("in_cb_source");
    if (sourceValues == null)
    {
      sourceValues = (String[])arguments.GetElement("in_hi_source");
    }

    XPArrayList sourceIDs = new XPArrayList();
    if (sourceValues != null)
    {
      for (int i = 0; i < sourceValues.length; i++)
      {
        sourceIDs.Add(new Integer(XPConvert.ToInteger(sourceValues[i])));
      }
    }

    String[] searchStringValues = (String[])arguments.GetElement("in_tx_query");
    if (searchStringValues == null)
    {
      searchStringValues = (String[])arguments.GetElement("in_hi_query");
    }

    // Stays null if neither query field was submitted, and is then passed to Prepare as null.
    String searchString = null;
    if (searchStringValues != null)
    {
      // Queries longer than 100 characters are cut off and flagged as truncated
      if (searchStringValues[0].length() > 100)
      {
        // substring(0, 100) keeps characters 0 through 99, so a 150-character query becomes
        // exactly 100 characters.
        searchString = searchStringValues[0].substring(0, 100);
        this.m_asmModel.SetSearchStringTruncated(true);
      }
      else
      {
        searchString = searchStringValues[0];
        this.m_asmModel.SetSearchStringTruncated(false);
      }
    }

    // Defaults to page 0 when the hidden page field is absent.
    int pageNum = 0;
    String[] pageNumValues = (String[])arguments.GetElement("in_hi_pagenum");
    if (pageNumValues != null)
    {
      pageNum = XPConvert.ToInteger(pageNumValues[0]);
    }

    // The view mode is only set when submitted, so otherwise the model keeps whatever it already
    // had.
    String[] viewModeValues = (String[])arguments.GetElement("in_se_viewmode");
    if (viewModeValues != null)
    {
      this.m_asmModel.SetViewMode(viewModeValues[0]);
    }

    String[] saveLocationsValues = (String[])arguments.GetElement("in_cb_savelocations");
    // Saving needs both the checkbox and source values, and it passes the raw strings rather than
    // the converted Integer IDs.
    if ((saveLocationsValues != null) && (sourceValues != null))
    {
      this.m_asmModel.SaveLocationPreferences(sourceValues);
    }

    // Without the hidden results field the method only updates model settings and returns null.
    String[] resultsValues = (String[])arguments.GetElement("in_hi_results");
    if (resultsValues != null)
    {
      // The searched-source list is cleared before Prepare fills the model for this query.
      this.m_asmModel.ClearSearchedSourceList();
      this.m_asmModel.Prepare(searchString, sourceIDs, pageNum);
      Redirect redirect = new Redirect();
      redirect.SetLinkGetCachedSpace(this.m_asOwner);
      // STANDARD access gets "NetworkSearchResults" and any other style gets
      // "NetworkSearchResults_D", matching the pages registered in NetworkSearchAS.
      if (this.m_asOwner.GetAccessStyle() == AccessStyles.STANDARD)
      {
        redirect.SetDisplayPage("NetworkSearchResults");
      }
      else
      {
        redirect.SetDisplayPage("NetworkSearchResults_D");
      }

      INetworkSearchModelRO modelRO = (INetworkSearchModelRO)this.m_asmModel;
      String msg;
      // These checks read the model back after Prepare and only raise messages 1864 and 1865; the
      // redirect is returned either way.
      if (modelRO.GetSearchString().length() == 0)
      {
        msg = this.m_asOwner.GetString(1864, "ptmsgs_portalbrowsingmsgs");
        UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, msg, msg);
        myError.SetImmediateClear(true);
        UIErrorHandler.RaiseError(myError, this.m_asOwner.GetSubSession(), this.m_asOwner.GetApplication());
      }

      if (modelRO.GetSearchedSources().GetSize() == 0)
      {
        msg = this.m_asOwner.GetString(1865, "ptmsgs_portalbrowsingmsgs");
        UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, msg, msg);
        UIErrorHandler.RaiseError(myError, this.m_asOwner.GetSubSession(), this.m_asOwner.GetApplication());
        myError.SetImmediateClear(true);
      }

      return redirect;
    }

    return null;
  }

  public Object Create() {
    return new NetworkSearchControl();
  }

  public String GetName() {
    return "NetworkSearch";
  }

  /**
   * Both fields are kept for CheckActionSecurityAndExecute, which dereferences them without a null
   * check.
   */
  public void Init(IModel mdl, AActivitySpace asOwner) {
    this.m_asmModel = ((INetworkSearchModel)mdl);
    this.m_asOwner = asOwner;
  }
}
