package com.lansadex.portalpages.browsing.layoutselection;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLOption;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSelect;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * View for Page Layout selection UI.
 */
public class LayoutSelectionView extends EditorView
{

  private static OpenLogger log = OpenLogService.GetLogger(
      OpenLogService.GetComponent("Portal_Browsing"), 
      "com.lansadex.portalpages.browsing.layoutselection.LayoutSelectionView");

	/**
	 * Name of this view.
	 */
	public static final String STR_MVC_CLASS_NAME ="LayoutSelection";
	
	/** Number of possible Page Layouts */
	public static final int LAYOUT_COUNT = 13;

	/** Number of columns in the layout of layout icons */
	public static final int LAYOUT_COLUMNS = 3;
	
	/**
	 * LAYOUT_COL_NAME, LAYOUT_COL_IMG and LAYOUT_COL_ALLOWSFREEFORM 
	 * are all used when accessing properties of the 
	 * array returned by the GetLayout(int) method.
	 */
	public static final int LAYOUT_COL_NAME = 0; 
	public static final int LAYOUT_COL_IMG = 1;
	public static final int LAYOUT_COL_ALLOWSFREEFORM = 2;
	
	/******************************************************************************
	*
	*	Constants used for the HTML form and javascript.
  * 
  * - The form input names for HTML forms always have a prefix to track type.
  * - For radio buttons the prefix is "in_ra_"
  * - For select lists the prefix is "in_se_"
  */
	/** Name of the layout radio button inputs. */
	public static final String HTMLINPUT_LAYOUT ="in_ra_Layout";
	
	/** Name of javascript function that pulls the selected layout value out of this form and into the opener. */
	public static final String JAVASCRIPT_SUBMIT_TO_PARENT ="submitToParent"; 

	/******************************************************************************
	 * 
	 * The following constants are IDs (HTML "id=xxx" attributes) for HTML elements.
	 */
	/** ID of the layout Select element */
	public static final String ELEMENT_SELECT_ID = "layoutselect";
	/** Name of the layout Select element */
	public static final String ELEMENT_SELECT_NAME = "in_se_layoutselect";
	/** ID of the Radio Button associate with the layout select element */
	public static final String ELEMENT_RADIO_ID = "layoutradio";
	/**
	 * 
	 * @see com.lansadex.uiinfrastructure.activityspace.IView#Create()
	 */
	public Object Create() 
	{
		return new LayoutSelectionView();
	}
	
	/**
	 * 
	 * @see com.lansadex.uiinfrastructure.activityspace.IView#GetName()
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	/**
	 * Builds the HTML content.
	 * 
	 * @return HTML for the layout selection form.
	 */
	@Override
	public HTMLElement Display()
	{
		//Root collection to hold all the inner elements
		HTMLElementCollection myGroup = new HTMLElementCollection();
		HTMLElement result = myGroup;

    //carriage return
    HTMLBr br = new HTMLBr();

    HTMLTableRow 	layoutRow;
    HTMLTable 		table;
    HTMLTableCell 	layoutCell;
    
    // display the adaptive layout switcher
    // Create all of my components only once            
    table = new HTMLTable();
    table.SetBorder("1");
    table.SetBorder("0");
    table.SetCellPadding("1");
    table.SetCellSpacing("1");

    IPTQueryResult layouts = ((LayoutSelectionModel)m_model).GetAdaptiveLayouts();
    
    if (null!= layouts && layouts.RowCount() > 0)
    {                 
      // create header
      layoutRow = new HTMLTableRow();
      table.AddInnerHTMLElement(layoutRow);
      super.AddEmptyCellToRow(layoutRow, "28");
                
      layoutCell = new HTMLTableCell();
      layoutCell.SetColSpan("1");
      layoutCell.SetStyleClass(PTStyleClass.OBJECT_HEADER);
      layoutCell.AddInnerHTMLEncodedString(
            m_asOwner.GetString(
              1947, 
              "ptmsgs_portalbrowsingmsgs") + ":");
      layoutRow.AddInnerHTMLElement(layoutCell);

      // create radio button and select
      layoutRow = new HTMLTableRow();
      table.AddInnerHTMLElement(layoutRow);
      super.AddEmptyCellToRow(layoutRow, "28");

      layoutCell = new HTMLTableCell();
      layoutCell.SetColSpan("3");

      HTMLInput layoutRadio = new HTMLInput(HTMLInputTypes.RADIO_TYPE, HTMLINPUT_LAYOUT, "");
      layoutRadio.SetID(ELEMENT_RADIO_ID);
      layoutCell.AddInnerHTMLElement(layoutRadio);

      HTMLSelect select = new HTMLSelect(ELEMENT_SELECT_NAME, ELEMENT_SELECT_ID);
      select.SetOnChange("document.getElementById('" + ELEMENT_RADIO_ID +
              "').value = -this.options[this.options.selectedIndex].value; document.getElementById('"
              + ELEMENT_RADIO_ID + "').checked = true;");
      select.SetOnClick("document.getElementById('" + ELEMENT_RADIO_ID +
              "').value = -this.options[this.options.selectedIndex].value; document.getElementById('"
              + ELEMENT_RADIO_ID + "').checked = true;");
      layoutCell.AddInnerHTMLElement(select);
      layoutRow.AddInnerHTMLElement(layoutCell);

      // set default text of radio button
      if (layouts.RowCount() > 0)
      {
        layoutRadio.SetValue((-layouts.ItemAsInt(0,1)) + "");
      }

      int selectedLayout = ((ILayoutSelectionModelRO)m_model).GetSelectedLayout();

      for (int i=0; i<layouts.RowCount(); i++)
      {
        int objId = layouts.ItemAsInt(i,1);
        String name = layouts.ItemAsString(i,16);
        
        HTMLOption option = new HTMLOption(objId + "", name);                    
        select.AddInnerHTMLElement(option); 

        // set the selected item
        if (selectedLayout == (-objId))
        {
          option.SetSelected(true);
          layoutRadio.SetChecked(true);
          layoutRadio.SetValue((-objId) + "");
        }
      }
    }
		
		try
		{
  		myGroup.AddInnerHTMLElement(table);

      //carriage return
      super.AddEmptyRowToTable(table, "15");
  
  		HTMLTableRow row = new HTMLTableRow();
  		super.AddEmptyCellToRow(row, "28");
  		
  		HTMLTableCell cell = new HTMLTableCell();
  		cell.SetStyleClass(PTStyleClass.OBJECT_HEADER);
  		cell.SetColSpan("4");
  		// page layouts header text
  		cell.AddInnerHTMLEncodedString(
        m_asOwner.GetString(
          1948, 
          "ptmsgs_portalbrowsingmsgs") + ":"
        );
  		row.AddInnerHTMLElement(cell);
  		
  		table.AddInnerHTMLElement(row);
  		
  		//Fill in the table with all the layout images and radio buttons
  		for (int iLayout = 0; iLayout < LAYOUT_COUNT; iLayout++)
  		{
  			row = new HTMLTableRow();
  			
  			// Build the model's layout column count of columns for each row
  			for (int j = 0; j < ((ILayoutSelectionModelRO)m_model).GetLayoutColumnCount(); j++)
  			{
  				//Spacer column
  				super.AddEmptyCellToRow(row, "28");
  				
  				cell = new HTMLTableCell();
  				//If the layout number is bigger than the layout array size, display blank
  				//otherwise generate the radio and image controls
  				if (LAYOUT_COUNT > iLayout && 
  						(((ILayoutSelectionModelRO)m_model).GetPageSupportsFreeFormSection() 
  								|| !GetLayoutAllowsFreeForm(iLayout)) &&
  						(!((ILayoutSelectionModelRO)m_model).GetPageHasFreeFormPortlet()
  								|| GetLayoutAllowsFreeForm(iLayout)) )
  				{
  					//Generate the display radio button
  					
  					//radio button - optionButton
  					HTMLInput inputSelector = new HTMLInput(HTMLInputTypes.RADIO_TYPE, HTMLINPUT_LAYOUT, 
  					    XPResourceManager.FormatMessage(
  					        m_asOwner.GetString(
  					            629,
                        "ptmsgs_portalbrowsingmsgs"),
                      GetLayoutName(iLayout)));
  					cell.AddInnerHTMLElement(inputSelector);
  
            // Add the value attribute
            inputSelector.SetValue(XPConvert.ToString(iLayout));
  					
  					//carriage return
  					cell.AddInnerHTMLElement(br);
  					
  					//Find the constant that the ImageConstruct should build and call the constructor
  					PTConstruct myConstruct = UIConstructFactory.GetConstruct(GetLayoutImageType(iLayout), true, m_asOwner);
  					HTMLImg imgLayout = (HTMLImg) myConstruct.GetHTMLElement();
  					
  					//Add the layout image to the cell
  					cell.AddInnerHTMLElement(imgLayout);
  
  					//Set Image Alt text and tool tip
  					imgLayout.SetAlt(GetLayoutName(iLayout));
  					
  					//Pre-select the currently selected layout
  					if (iLayout == ((ILayoutSelectionModelRO)m_model).GetSelectedLayout())
  					{
  					  //If the layout index == selected layout, check the form element
              inputSelector.SetChecked(true);
  					}
  				}
  				
  				//Insert the table cell into the table's row
  				row.AddInnerHTMLElement(cell);
  				
  				if ((((ILayoutSelectionModelRO)m_model).GetLayoutColumnCount()-1) > j)
  				{
  					//Increment the layout counter only if the row is not full
  					iLayout++;
  				}
  			}
  			
  			//Insert the row into the table
  			table.AddInnerHTMLElement(row);
  		}
		}
		catch (HTMLException he)
		{
		  //return an error string in a Generic HTML element
			result = new HTMLGenericElement("Error creating layout selection view: " + he.getMessage());
		}
    catch (Exception e)
    {
      //return an error string in a Generic HTML element
      result = new HTMLGenericElement("Error creating layout image: " + e.getMessage());
    }
		return result;
	}

  /**
   * Create and deliver the javascript.
   * 
   * @return HTMLScript of html text.
   */
  @Override
  public HTMLScript DisplayJavascript()
  {
    // get the opener form submit function, or empty string if it is not set.
    String strOpenerFunction = 
      ((ILayoutSelectionModelRO)m_model).GetParentFormSubmitFunction();
    if (strOpenerFunction == null)
    {
      strOpenerFunction = "";
    }
    
    //Build the script that copies the selected layout into the opener's form.
    String strSpaceIDInput = ((ILayoutSelectionModelRO)m_model).GetParentFormSpaceID();
    int nSize = 400;
    
    if (!("".equals(strOpenerFunction)))
    {
      nSize += 75;
    }
    
    if (strSpaceIDInput != null && !("".equals(strSpaceIDInput)))
    {
      nSize += 20;
    }
    
    XPStringBuilder sb = new XPStringBuilder(nSize);
    sb
      .Append("\n")
      .Append("function ").Append(JAVASCRIPT_SUBMIT_TO_PARENT).Append("()\n")
      .Append("{\n")
      .Append("\tvar varLayout = document.").Append("mainform").Append(".").Append(HTMLINPUT_LAYOUT).Append(";\n")
      .Append("\tif ((varLayout) && (varLayout.length)) {\n")
      .Append("\t\tfor ( var i = 0; i < varLayout.length; i++ ) {\n")
      .Append("\t\t\tif ( varLayout[i].checked == true ) {\n")
      .Append("\t\t\t\twindow.opener.document.").Append(((ILayoutSelectionModelRO)m_model).GetParentFormName()).Append(".")
      .Append(((ILayoutSelectionModelRO)m_model).GetParentFormSelectInput()).Append(".value = varLayout[i].value;\n")
      .Append("\t\t\t\treturn true;\n")
      .Append("\t\t\t}\n")
      .Append("\t\t}\n")                                   
      .Append("\t}\n")
      .Append("\treturn true;\n")
      .Append("}\n\n");


    if (strSpaceIDInput != null && !("".equals(strSpaceIDInput)))
    {
      sb
        .Append("window.opener.document.").Append(((ILayoutSelectionModelRO)m_model).GetParentFormName())
        .Append(".").Append(strSpaceIDInput)
        .Append(".value= ")
        .Append(m_asOwner.GetSpaceID())
        .Append(";\n\n");
    }
    HTMLScript result= new HTMLScript("text/javaScript");
    try
    {
      result.AddInnerHTMLString(sb.ToString());
    }
    catch(HTMLException he)
    {
        log.Error(he, "DisplayJavascript couldn't add javascript to the HTMLScript element: " + he.getMessage());
    }
    return result;
  }

  /** 
   * Based on the layout index iLayoutIndex, return the Layout definition array. This array consists of the following:
   * <p>
   * <Pre>
   * aLayout[0] = Layout String
   * aLayout[1] = PTImageType object
   * aLayout[2] = Boolean, true if the layout can display a free form portlet; false otherwise.
   * </pre>
   * Returns null for an unknown layout index.
   */
  protected Object[] GetLayout(int iLayoutIndex) 
  {
    Object[] aLayout = new Object[3];
	 switch (iLayoutIndex) {
      case 0:
        aLayout[0] = "Zero";
			aLayout[1] = PTImageType.LAYOUT0;
			aLayout[2] = new Boolean(false);
          break;
      case 1:
        aLayout[0] = "One";
			aLayout[1] = PTImageType.LAYOUT1;
			aLayout[2] = new Boolean(false);
          break;
      case 2:
        aLayout[0] = "Two";
			aLayout[1] = PTImageType.LAYOUT2;
			aLayout[2] = new Boolean(false);
          break;
      case 3:
        aLayout[0] = "Three";
			aLayout[1] = PTImageType.LAYOUT3;
			aLayout[2] = new Boolean(false);
          break;
      case 4:
        aLayout[0] = "Four";
			aLayout[1] = PTImageType.LAYOUT4;
			aLayout[2] = new Boolean(true);
          break;
      case 5:
        aLayout[0] = "Five";
			aLayout[1] = PTImageType.LAYOUT5;
			aLayout[2] = new Boolean(true);
          break;
      case 6:
        aLayout[0] = "Six";
			aLayout[1] = PTImageType.LAYOUT6;
			aLayout[2] = new Boolean(true);
          break;
      case 7:
        aLayout[0] = "Seven";
			aLayout[1] = PTImageType.LAYOUT7;
			aLayout[2] = new Boolean(true);
          break;
      case 8:
        aLayout[0] = "Eight";
			aLayout[1] = PTImageType.LAYOUT8;
			aLayout[2] = new Boolean(true);
          break;
      case 9:
        aLayout[0] = "Nine";
			aLayout[1] = PTImageType.LAYOUT9;
			aLayout[2] = new Boolean(true);
          break;
      case 10:
        aLayout[0] = "Ten";
			aLayout[1] = PTImageType.LAYOUT10;
			aLayout[2] = new Boolean(true);
          break;
      case 11:
        aLayout[0] = "Eleven";
			aLayout[1] = PTImageType.LAYOUT11;
			aLayout[2] = new Boolean(true);
          break;
      case 12:
        aLayout[0] = "Twelve";
			aLayout[1] = PTImageType.LAYOUT12;
			aLayout[2] = new Boolean(true);
          break;
      default:
         return null;
    }
    
    return aLayout;
  }
  
  /** 
   * return the image type of this layout.
   * @param iLayout
   * @return PTImageType to use for this layout.
   */
  private PTImageType GetLayoutImageType(int iLayout) 
  {
    return (PTImageType) GetLayout(iLayout)[LAYOUT_COL_IMG];
  }
  
  /** 
   * return the layout name of this layout.
   * @param iLayout Layout to get the name of.
   * @return Name of this layout.
   */
  private String GetLayoutName(int iLayout)
  {
    return (String) GetLayout(iLayout)[LAYOUT_COL_NAME];
  }

  /**
   * return whether this layout allows a free form portlet.
   * @param iLayout Layout to check.
   * @return  true if the layout allows a free form portlet.
   */
  private boolean GetLayoutAllowsFreeForm(int iLayout)
  {
    return XPConvert.ToBoolean(GetLayout(iLayout)[LAYOUT_COL_ALLOWSFREEFORM]);
  }
}
