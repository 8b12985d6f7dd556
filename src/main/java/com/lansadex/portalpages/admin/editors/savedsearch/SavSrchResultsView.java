/*
 * Renders a live preview of a saved search's results as an HTML table. Display asks the
 * saved-search model to run the search. If that fails or returns no rows, it shows an inline error
 * span instead. Otherwise it builds a title row, then a row of column labels from the model's
 * display-field info, then one row per result: an icon taken from a SearchResultModel built on the
 * same response, plus one cell for each labelled field, formatted by the field's type code. Any
 * other exception is logged and rethrown as an XPException.
 */
package com.lansadex.portalpages.admin.editors.savedsearch;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.openfoundation.internationalization.XPTimeZone;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateFormat;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.portaluiinfrastructure.search.SearchResultModel;
import com.lansadex.server.IPTSearchResponse;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class SavSrchResultsView extends EditorView
{
	/**
	 * Shared by all instances and used only by the outer catch in Display.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),
                                                             "com.lansadex.portalpages.admin.editors.savedsearch.SavSrchResultsView");

	public static final String STR_MVC_CLASS_NAME = "SavSrchPreview";

	/**
	 * Height string applied to every header and item cell in the preview table.
	 */
	public static final String ITEMSIZES = "20";
	public SavSrchResultsView()
	{
		super();
	}

	/**
	 * Returns a fresh instance rather than this one, so each caller gets its own view.
	 */
	public Object Create()	{
		return new SavSrchResultsView();
	}

	public HTMLElement Display()
	{
        HTMLElement result = new HTMLElementCollection();
    	try
		{
			IPTSearchResponse sr = null;
            int ret = 0;
            
            // This inner catch turns any failure while generating or reading the response into an
            // inline error message, so the outer log-and-rethrow path never sees search failures.
            try {
             	//generate the response
			    sr = ((ISavedSearchModelRO)m_model).GenerateResponse();
                // The returned count bounds the row loop below; row indexes 0 to ret-1 are passed
                // to both the response and the icon model.
                ret = sr.GetResultsReturned();
            } catch (Exception e) {
                HTMLSpan errspan = new HTMLSpan();
                errspan.SetStyleClass(PTStyleClass.ALERT_ERROR_TEXT);
                errspan.AddInnerHTMLString(m_asOwner.GetString(564 , "ptmsgs_portalcommonmsgs"     ));	
				result.AddInnerHTMLElement(errspan);                
                return result;
            }

            if (0 == ret) {
				//no results to display, so show an error message instead
				HTMLSpan errspan = new HTMLSpan();
 				errspan.SetStyleClass(PTStyleClass.ALERT_ERROR_TEXT);
				errspan.AddInnerHTMLString(m_asOwner.GetString(563, "ptmsgs_portalcommonmsgs"));	
				result.AddInnerHTMLElement(errspan);
				return result;
			}
		
			//now do the table of results.  First create a new SearchResultModel -- this is a
			//temporary object; the only reason we use it is to get the icons
			//which go with the generic objects
			SearchResultModel srm = new SearchResultModel();
			// Initialised from the same response, so GetResultIcon(i) lines up with row i of sr.
			srm.ExternalLightInitialization(sr, m_asOwner);

			// Each entry is read as [0] property id, [1] type code and [2] column label; a null
			// label hides that field in both the header and the rows.
			Object [][] arDisplayFields = ((ISavedSearchModelRO)m_model).GetDisplayFieldsInfo();

            HTMLTable myTable;
			HTMLTableRow myRow;
			HTMLTableCell myCell;

			myTable = new HTMLTable();
			myTable.SetStyleClass(PTStyleClass.PLATPORTLET_BORDER);
			myTable.SetWidth("100%");
            myTable.SetBorder("0");
            myTable.SetCellPadding("0");
            myTable.SetCellSpacing("2");
            result.AddInnerHTMLElement(myTable);

			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);

			myCell = new HTMLTableCell();
            // Spans the icon column plus one column per display field. For example, 3 fields give
            // a colspan of 4, even if some of them are skipped later for a null label.
            myCell.SetColSpan(XPConvert.ToString(arDisplayFields.length + 1));
			myCell.SetHeight(ITEMSIZES);
			myCell.SetWidth("85");
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetStyleClass(PTStyleClass.OBJECT_HEADER);
			myCell.AddInnerHTMLString(m_asOwner.GetString(2406 , "ptmsgs_portaladminmsgs"    ));

			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);

			// Counts only fields that have a label; it decides below whether any column was shown.
			int iPropsDisplayed = 0;

            //Display the Headers
            if( arDisplayFields.length > 0 )
			{   
                // Blank header cell that sits over the icon column of each result row.
                myCell = new HTMLTableCell();
                myCell.SetHeight(ITEMSIZES);
                myRow.AddInnerHTMLElement(myCell);
                myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
                myCell.AddInnerHTMLString("&nbsp;"    );
				for (int i=0; i<arDisplayFields.length; i++) {
					if (null == arDisplayFields[i][2]) continue; //skip this prop if no name override returned

                    myCell = new HTMLTableCell();
                    myCell.SetHeight(ITEMSIZES);
                    myRow.AddInnerHTMLElement(myCell);
					myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
					myCell.AddInnerHTMLEncodedString(XPConvert.ToString(arDisplayFields[i][2])); //display the name override
                    myCell.SetNoWrap(true);
                    iPropsDisplayed++;
				}

				if (0 == iPropsDisplayed) {
					//if all of the properties are named null, display an error
                    HTMLSpan errspan = new HTMLSpan();
					errspan.SetStyleClass(PTStyleClass.ALERT_ERROR_TEXT);
					errspan.AddInnerHTMLString(m_asOwner.GetString(3166,"ptmsgs_portaladminmsgs"    ));
					// Returns the span alone instead of result, so the partly built table is
					// dropped from the output.
					return errspan;
				}

				//Loop through the Rows
				for (int i=0; i < ret; i++)	{
		    		//diplay the row
					HTMLTableRow row = new HTMLTableRow();
			
					myTable.AddInnerHTMLElement(row); 
					// Rows alternate backgrounds: i=0 gets ONE, i=1 gets TWO, i=2 gets ONE again.
					row.SetStyleClass( 0 == i%2 ? PTStyleClass.LIST_ITEM_ONE_BG : PTStyleClass.LIST_ITEM_TWO_BG);
		
					HTMLTableCell imageCell = new HTMLTableCell();
					imageCell.SetHeight(ITEMSIZES);
					imageCell.SetWidth("20");
					row.AddInnerHTMLElement(imageCell);
                    imageCell.SetStyleClass(PTStyleClass.LIST_TEXT);

					HTMLImg icon;
					// The cast assumes the icon is an HTMLImg; a ClassCastException would reach
					// the outer catch and be rethrown.
					icon = (HTMLImg)srm.GetResultIcon(i);
                    icon.SetAlign("center");
                    icon.SetBorder("0");
					imageCell.AddInnerHTMLElement(icon);

					//Loop through the columns
					for (int j=0; j<arDisplayFields.length; j++)	{
						HTMLSpan spanD = new HTMLSpan();
					    spanD.SetStyleClass(PTStyleClass.LIST_TEXT);
					
						// Same skip rule as the header loop, so value cells stay aligned with the
						// labels shown. The span created above is simply discarded.
						if (null == arDisplayFields[j][2]) continue; //skip this prop if no name override returned
						int id = XPConvert.ToInteger(arDisplayFields[j][0]);
						int type = XPConvert.ToInteger(arDisplayFields[j][1]);

						// type 7 is a date/time property, type 5 a float property
						if (type == 7) {
							try {
								XPDateTime date;

								// properties 3 and 4 are stored as search date doubles
						        if (id == 3 ||
									  id == 4) {
									date = SearchResultModel.ConvertSearchDateTimeToXPDateTime(sr.GetFieldsAsDouble(i,id));
								} else {
									date = sr.GetFieldsAsXPDateTime(i,id); 
								}

								// Locale and time zone are looked up for every date cell, so each
								// date appears in the viewing user's personal settings.
								XPLocale xpLocale = PTPersonalSettingsHelper.GetPersonalSettingValue_Locale(m_asOwner);
								XPTimeZone xpTimeZone = PTPersonalSettingsHelper.GetPersonalSettingValue_TimeZone(m_asOwner);

	                            XPDateFormat dateFormat = XPDateFormat.GetDateTimeInstance(3, 3, xpLocale, xpTimeZone);

								spanD.AddInnerHTMLString(dateFormat.Format(date));
						    } catch (XPNullPointerException enull) {
                                spanD.AddInnerHTMLString("&nbsp;");									
							}
						} else if (type == 5) {
							Object value = sr.GetFieldsAsObject(i, id);
			
							if (null == value) {
								spanD.AddInnerHTMLString("&nbsp;");
						    } else {
								// Converting to float before converting to string makes every
								// type-5 value print as float text, whatever numeric type the
								// response held.
								spanD.AddInnerHTMLEncodedString(XPConvert.ToString(XPConvert.ToFloat(value)));
							}
                        } else {
	                        Object value = sr.GetFieldsAsObject(i, id);
                            // Every other type code is shown as its string form, HTML-encoded;
                            // unlike the other branches, there is no null check here.
                            spanD.AddInnerHTMLEncodedString(XPConvert.ToString(value));                            
                        }
							
						HTMLTableCell valueCell = new HTMLTableCell();
 						valueCell.SetHeight(ITEMSIZES);
  						row.AddInnerHTMLElement(valueCell);
						valueCell.SetStyleClass(PTStyleClass.LIST_TEXT);
						valueCell.AddInnerHTMLElement(spanD);
					}
				}
		    
			} else {
			//No display fields chosen, so show a message in the header row
                myCell = new HTMLTableCell();
                // In this branch arDisplayFields.length is 0, so the colspan is "1".
                myCell.SetColSpan(XPConvert.ToString(arDisplayFields.length + 1));
                myCell.SetHeight(ITEMSIZES);
                myRow.AddInnerHTMLElement(myCell);
                myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
				myCell.AddInnerHTMLString(m_asOwner.GetString(3163,"ptmsgs_portaladminmsgs"    ));
			}
        } catch (Exception e) {
			log.Error(e,
			 		  "SavedSearchPortletView::Display. " + m_asOwner.GetString(773, "ptmsgs_portaladminmsgs") + ": " + e.getMessage());
            throw new XPException(m_asOwner.GetString(773, "ptmsgs_portaladminmsgs") , e);
		}

		return result;
	}
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
}
