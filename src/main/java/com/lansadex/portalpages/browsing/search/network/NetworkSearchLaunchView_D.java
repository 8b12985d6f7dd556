/*
 * Builds the HTML launch form for a network search. It is a GET form that posts back to the owning
 * activity space and carries hidden routing fields, a query text box with a submit button, and a
 * checklist of search sources. Display reads the read-only model for source count, ids, names and
 * the user's saved preferences, and reads the owning space for the base URL, the name and
 * localized strings, so Init must run first. The form is built top-down as nested tables: a
 * top-level table holding a heading table and a criteria table, then a choices table of checkboxes
 * below it.
 */
package com.lansadex.portalpages.browsing.search.network;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLB;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLForm;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class NetworkSearchLaunchView_D implements IView {

    public final static String STR_MVC_CLASS_NAME = "NetworkSearchLaunch_D";
    /**
     * Read-only model supplying the sources and the user's preferred sources; Init casts the model
     * it receives, so a model not implementing INetworkSearchModelRO fails there with a
     * ClassCastException.
     */
    private INetworkSearchModelRO m_asmModel;
    /**
     * Owning activity space, used for the form action URL and for every localized label fetched
     * through GetString.
     */
    private AActivitySpace m_asOwner;


    /**
     * Returns the finished form, or on any exception a generic element holding that exception's
     * message; a view that never went through Init fails on its first use of m_asOwner and takes
     * that path.
     */
    public HTMLElement Display() {

        try {
            int i;

            HTMLForm netsearchFormFinal = new HTMLForm("networksearch");

            // add method and action and name and id
            netsearchFormFinal.SetMethod("get");
            // The action is derived from the owner's current normalized base URL, its name and
            // whether it is a sub-space, so the submitted GET query returns to the same activity
            // space.
            netsearchFormFinal
                    .SetAction(ConfigHelper.GetApplicationBaseURLToAS(
                            m_asOwner.GetCurrentNormalizedBaseURL(),
                            m_asOwner.GetName(), m_asOwner.IsSubSpace()));
            netsearchFormFinal.SetID("networksearch");
            netsearchFormFinal.SetName("networksearch");

            // input type 4: hidden
            HTMLInput hiSpace = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE,
                    "in_hi_space", "in_hi_space_id");
            // Both hidden routing fields carry the same value, NetworkSearch, and are sent with
            // every query alongside the visible inputs.
            hiSpace.SetValue("NetworkSearch");
            netsearchFormFinal.AddInnerHTMLElement(hiSpace);
            HTMLInput hiControl = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE,
                    "in_hi_control", "in_hi_control_id");
            hiControl.SetValue("NetworkSearch");
            netsearchFormFinal.AddInnerHTMLElement(hiControl);
            // provide hidden input field that specifies whether or not search
            // results are to be displayed in the DPObject
            HTMLInput inshowresults = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE,
                    "in_hi_results", "in_hi_results");
            // The results flag is set unconditionally to XPConvert's string form of true; nothing
            // in this view ever submits it as false.
            inshowresults.SetValue(XPConvert.ToString(true));
            netsearchFormFinal.AddInnerHTMLElement(inshowresults);

            // T-TOP-LEVEL
            HTMLTable tTopLevel = new HTMLTable();
            // The top-level table gets two rows: the first wraps the heading table, the second
            // (added further down) wraps the criteria table.
            tTopLevel.SetWidth("100%");
            tTopLevel.SetCellSpacing("0");
            tTopLevel.SetCellPadding("2");
            tTopLevel.SetBorder("0");
            netsearchFormFinal.AddInnerHTMLElement(tTopLevel);

            // TR-TOP-LEVEL
            HTMLTableRow trTopLevel = new HTMLTableRow();

            // T-NETWORKSEARCH
            HTMLTable tNetworksearch = new HTMLTable();
            tNetworksearch.SetWidth("100%");

            HTMLTableCell tcTopLevel = new HTMLTableCell();
            tcTopLevel.SetWidth("100%");
            tcTopLevel.AddInnerHTMLElement(tNetworksearch);
            trTopLevel.AddInnerHTMLElement(tcTopLevel);
            tTopLevel.AddInnerHTMLElement(trTopLevel);

            // TR
            HTMLTableRow tr = new HTMLTableRow();
            // The heading row holds a text cell spanning three columns plus a right-aligned cell
            // that receives no content.
            tr.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BG);
            tNetworksearch.AddInnerHTMLElement(tr);

            // TC
            HTMLTableCell tc = new HTMLTableCell();
            tc.SetStyleClass(PTStyleClass.LIST_TEXT);
            tr.AddInnerHTMLElement(tc);
            tc
                    .SetColSpan("3");
            tc
                    .AddInnerHTMLString(m_asOwner
                            .GetString(790, "ptmsgs_portalbrowsingmsgs"));

            // TC
            tc = new HTMLTableCell();
            tr.AddInnerHTMLElement(tc);
            tc.SetAlign("right");

            // TR-NETWORKSEARCH
            HTMLTableRow trNetworksearch = new HTMLTableRow();
            // T-CRITERIA
            HTMLTable tCriteria = new HTMLTable();
            tCriteria.SetWidth("100%");

            tc = new HTMLTableCell();
            tc.SetWidth("100%");
            tc.AddInnerHTMLElement(tCriteria);
            trNetworksearch.AddInnerHTMLElement(tc);
            tTopLevel.AddInnerHTMLElement(trNetworksearch);

            // TR-CRITERIA
            HTMLTableRow trCriteria = new HTMLTableRow();
            // The criteria table gets a bold heading row, then a row with the query box and the
            // submit button side by side.
            tCriteria.AddInnerHTMLElement(trCriteria);
            //  Search Criteria

            // TR
            trCriteria
                    .SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BG);
            // td-search-criteria
            tc = new HTMLTableCell();
            tc
                    .SetStyleClass(PTStyleClass.LIST_TEXT);
            tc
                    .SetWidth("100%");
            tc
                    .SetColSpan("2");
            trCriteria.AddInnerHTMLElement(tc);
            HTMLB b = new HTMLB();
            tc.AddInnerHTMLElement(b);
            b
                    .AddInnerHTMLString(m_asOwner
                            .GetString(1360, "ptmsgs_portalbrowsingmsgs"));
            tc.SetHeight("30");

            // tr-lan-search-text
            HTMLTableRow trSearchBox = new HTMLTableRow();
            trSearchBox
                    .SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);
            tCriteria.AddInnerHTMLElement(trSearchBox);

            // td-search-text
            tc = new HTMLTableCell();
            tc
                    .SetStyleClass(PTStyleClass.LIST_TEXT);
            tc
                    .SetWidth("100%");
            trSearchBox.AddInnerHTMLElement(tc);

            // The label text is followed by two non-breaking spaces to separate it from the query
            // box, and the same string is reused as the box's alt and title.
            tc.AddInnerHTMLString(m_asOwner.GetString(1361,
                    "ptmsgs_portalbrowsingmsgs"));
            tc.AddInnerHTMLString("&nbsp;");
            tc.AddInnerHTMLString("&nbsp;");
            // input type 10: text
            HTMLInput ipText = new HTMLInput(HTMLInputTypes.TEXT_TYPE,
                    "in_tx_query", "myID");
            // The query is submitted under the name in_tx_query; the box is sized to 50
            // characters.
            ipText.SetSize(50);
            ipText.SetAlt(m_asOwner.GetString(1361,
                    "ptmsgs_portalbrowsingmsgs"));
            ipText.SetTitle(m_asOwner.GetString(1361,
                    "ptmsgs_portalbrowsingmsgs"));
            tc.AddInnerHTMLElement(ipText);

            // td-search
            tc = new HTMLTableCell();
            tc
                    .SetStyleClass(PTStyleClass.LIST_TEXT);
            tc.SetAlign("right");
            trSearchBox.AddInnerHTMLElement(tc);

            // input type 9: submit
            HTMLInput ipSearch = new HTMLInput(HTMLInputTypes.SUBMIT_TYPE,
                    "in_su_b1", "in_su_b1");
            tc.AddInnerHTMLElement(ipSearch);
            // Button label and title come from the browsing message bundle, while alt text and
            // access key come from the separate quick-key bundle, so the keyboard shortcut is
            // localized independently of the label.
            ipSearch.SetValue(m_asOwner.GetString(788,
                    "ptmsgs_portalbrowsingmsgs"));
            ipSearch.SetAlt(m_asOwner.GetString(43,
                    "ptmsgs_portal508quickkeymsgs"));
            ipSearch.SetAccessKey(m_asOwner.GetString(45,
                    "ptmsgs_portal508quickkeymsgs"));
            ipSearch.SetTitle(m_asOwner.GetString(788,
                    "ptmsgs_portalbrowsingmsgs"));
            ipSearch.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);

            // now display the T-CHOICES table where we show the user the list
            // of network federated search library plugins
            // T-CHOICES
            HTMLTable tChoices = new HTMLTable();
            // The choices table is appended to the form after the top-level table, so the source
            // checklist renders below the search box.
            netsearchFormFinal.AddInnerHTMLElement(tChoices);
            tChoices.SetWidth("100%");
            tChoices.SetCellSpacing("0");
            tChoices.SetCellPadding("2");
            tChoices.SetBorder("0");

            // TR
            tr = new HTMLTableRow();
            tr
                    .SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BG);
            tChoices.AddInnerHTMLElement(tr);

            // TC
            tc = new HTMLTableCell();
            tc.SetHeight("30");
            tr.AddInnerHTMLElement(tc);
            tc
                    .SetStyleClass(PTStyleClass.LIST_TEXT);
            HTMLB b2 = new HTMLB();
            tc.AddInnerHTMLElement(b2);
            b2
                    .AddInnerHTMLString(m_asOwner
                            .GetString(793, "ptmsgs_portalbrowsingmsgs"));

            // TR
            tr = new HTMLTableRow();
            tChoices.AddInnerHTMLElement(tr);
            tr.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
            tc = new HTMLTableCell();
            tc
                    .SetStyleClass(PTStyleClass.LIST_TEXT);
            tr.AddInnerHTMLElement(tc);

            // preferred source ids for the user; null when none are stored
            XPHashtable preferredSourceHash = m_asmModel
                    .GetLocationPreferencesForUser();
            // prefsExist guards every ContainsKey call below; when the model returns null, no
            // source checkbox is pre-checked.
            boolean prefsExist = (preferredSourceHash != null);
            // create checkbox for the default location (source id -2)
            // input type 2: checkbox
            HTMLInput cb = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE,
                    "in_cb_source", "idneg1");
            // The default location submits the fixed source id -2 and is pre-checked only when the
            // preference table contains the Integer key -2.
            cb.SetValue(XPConvert.ToString(-2));
            cb.SetTitle(m_asOwner.GetString(794,
                    "ptmsgs_portalbrowsingmsgs"));
            cb.SetAlt(m_asOwner.GetString(794,
                    "ptmsgs_portalbrowsingmsgs"));
            if (prefsExist && preferredSourceHash.ContainsKey(new Integer(-2)))
                cb.SetChecked(true);

            // append checkbox to the cell
            tc.AddInnerHTMLElement(cb);
            // After the default entry comes one row per model source; if GetNumSources returns 0
            // the loop adds nothing and the default location is the only choice.
            tc.AddInnerHTMLString(m_asOwner.GetString(794,
                    "ptmsgs_portalbrowsingmsgs"));

            // loop through the form and list the federated search network
            // sub section sources
            // we don't care to add a row if there aren't any sources to search.
            for (i = 0; i < m_asmModel.GetNumSources(); i++) {
                // TR
                tr = new HTMLTableRow();
                // alternate row colors
                if (i % 2 == 0)
                    tr.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
                else
                    tr
                            .SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);
                // Row colors alternate by loop index: with three sources, i = 0, 1, 2 get the TWO,
                // ONE, TWO backgrounds, and the default-location row above also uses TWO.
                tChoices.AddInnerHTMLElement(tr);

                // TC
                tc = new HTMLTableCell();
                tc
                        .SetStyleClass(PTStyleClass.LIST_TEXT);
                tr.AddInnerHTMLElement(tc);

                // create checkboxes for all other sources
                cb = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE,
                        "in_cb_source", "id" + i);
                // Every source checkbox shares the name in_cb_source with the default one, so a
                // GET submission carries one in_cb_source parameter per ticked box; element ids
                // follow the loop index (id0, id1, ...), while values carry the model's source id.
                int sourceID = m_asmModel.GetSourceID(i);
                if (prefsExist
                        && preferredSourceHash.ContainsKey(new Integer(sourceID)))
                    cb.SetChecked(true);
                cb.SetValue(XPConvert.ToString(sourceID));
                // Names are looked up by source id, not by loop index i, so the model must resolve
                // a name from an id; the same name is fetched three times, for title, alt and
                // label.
                cb.SetTitle(m_asmModel.GetSourceName(sourceID));
                cb.SetAlt(m_asmModel.GetSourceName(sourceID));

                // add the checkbox to the cell
                tc.AddInnerHTMLElement(cb);

                // add the text to the cell
                tc.AddInnerHTMLString(m_asmModel.GetSourceName(sourceID));
            }
            // Spacer row holding only a line break, separating the source list from the save
            // option.
            tr = new HTMLTableRow();
            tChoices.AddInnerHTMLElement(tr);

            tc = new HTMLTableCell();
            tc.AddInnerHTMLElement(new HTMLBr());
            tr.AddInnerHTMLElement(tc);

            // TR
            tr = new HTMLTableRow();
            tr.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
            tChoices.AddInnerHTMLElement(tr);

            // TC
            tc = new HTMLTableCell();
            tc.SetStyleClass(PTStyleClass.LIST_TEXT);
            tc
                    .AddInnerHTMLString(m_asOwner
                            .GetString(1359, "ptmsgs_portalbrowsingmsgs"));
            tr.AddInnerHTMLElement(tc);
            // create checkbox
            cb = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE,
                    "in_cb_savelocations", "idsaveLocations");
            cb.SetTitle(m_asOwner
                    .GetString(1359,
                            "ptmsgs_portalbrowsingmsgs"));
            cb.SetAlt(m_asOwner.GetString(1359,
                    "ptmsgs_portalbrowsingmsgs"));

            // The save-locations box sends in_cb_savelocations with the string form of true only
            // when ticked, and this view never pre-checks it.
            cb.SetValue(XPConvert.ToString(true));
            tc.AddInnerHTMLElement(cb);

            // return the finished form
            return netsearchFormFinal;
        } catch (Exception e) {
            return new HTMLGenericElement(e.getMessage());
        }
    }

    /**
     * No script accompanies this view; callers receive null.
     */
    public HTMLScript DisplayJavascript() {
        return null;
    }

    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Must run before Display, which dereferences both fields set here.
     */
    public void Init(IModelRO imodelro, AActivitySpace aactivityspace) {
        m_asmModel = (INetworkSearchModelRO) imodelro;
        m_asOwner = aactivityspace;
    }

    /**
     * Returns a new, uninitialized instance; Init has to be called on it before Display.
     */
    public Object Create() {
        return new NetworkSearchLaunchView_D();
    }
}
