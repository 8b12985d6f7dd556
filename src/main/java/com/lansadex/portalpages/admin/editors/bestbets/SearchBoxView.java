package com.lansadex.portalpages.admin.editors.bestbets;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.search.IBaseSearchResultModelRO;
import com.lansadex.portaluiinfrastructure.search.SearchFormFactory;
import com.lansadex.portaluiinfrastructure.search.StartSearchControl;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/** 
 * View for implementing the search box
 */
public class SearchBoxView implements IView 
{

  /**
   * Records HTML build failures before they are rethrown.
   */
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),"com.lansadex.portalpages.admin.editors.bestbets.SearchBoxView");

	public static final String STR_MVC_CLASS_NAME = "SearchBoxView";
	
	// we'll cache the parent when provided
	protected AActivitySpace _parent;
	
	// the search model passed in on init
	protected IBaseSearchResultModelRO _searchModel;

	// we need this for when the editor is initialized
	protected IBestBetModelRO _bbModel;

	/** Create 
	 * @return SearchBoxView
	 */
	public Object Create() 
	{
		return new SearchBoxView();
	}
    
    /** 
     * @see com.lansadex.uiinfrastructure.activityspace.IView#Display()
     * @return HTMLElement
     * Called when a new display is required
     * Render the search box view
     */
    public HTMLElement Display()
    {
        HTMLElementCollection result = new HTMLElementCollection();
                
        HTMLTable table = new HTMLTable();
        // The table goes into the result ahead of the form returned by the factory.
        result.AddInnerHTMLElement(table);
        
        HTMLTableRow row = new HTMLTableRow();
        table.AddInnerHTMLElement(row);
        
        HTMLTableCell cell = new HTMLTableCell();
        row.AddInnerHTMLElement(cell);
    	        
        try
        {    
            // use the search form factory
            SearchFormFactory factory = new SearchFormFactory("mainform", "mainform", _parent, false);
                                
            // set static parameters - map to the sub type to be searched and the form to return to after selection
            factory.AddRequiredSetting(11, 10);
            factory.AddRequiredSetting(17, StartSearchControl.GetBannerSearchObjectTypes());
        	factory.AddRequiredSetting(74, "bannersearch");
            
        	// a behavior, the form requires a submit
            factory.ForceSubmitOfEnclosingForm();
        
            // get the form and add to the page
            result.AddInnerHTMLElement(factory.GetResult());            
            
            // at this point we either do not have a model (first time the editor has started and the listener has not yet fired)
            // or we do
            HTMLInput input = new HTMLInput(HTMLInputTypes.TEXT_TYPE, factory.GetInputBoxName(), "myID");   
            // The box takes its name and key handler from the factory, which ties the typed text
            // to the search form the factory built.
            input.SetOnKeyDown(factory.GetInputBoxOnKeyDown());        
            input.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
            input.SetSize(30);
            // setup search value
            if (_searchModel.IsInitialized())
            {	input.SetValue(_searchModel.GetSearchString());
            }
            else
            {
            	// Until the search model is initialized, as on the first entry into the editor,
            	// the box is prefilled from the best-bet model's setup string.
            	input.SetValue(_bbModel.GetSetupSearchString());
            }            
            cell.AddInnerHTMLElement(input);
            
            // create the submission anchor
            HTMLAnchor submitLink = new HTMLAnchor("#");
            submitLink.SetOnClick(factory.GetAnchorOnClick());
            submitLink.AddInnerHTMLElement(SearchFormFactory.GetSearchButton(_parent));
            
            // create a cell and add after
            cell = new HTMLTableCell();
            // A second cell in the same row places the search button beside the input box.
            row.AddInnerHTMLElement(cell);
            cell.SetVAlign("middle");
            cell.AddInnerHTMLElement(submitLink);
        }
        catch(HTMLException e) 
    	{
    		// The HTML failure is logged and then rethrown as an XPException, so Display declares
    		// no checked exception.
    		log.Error(e,e.getMessage());
    		//just re-throw it as a runtime exception
    		throw XPException.GetInstance(e);
    	}

        return result;
    }

    /** 
     * @return HTMLScript
     * We don't return any JS for this control
     */
    public HTMLScript DisplayJavascript()
    {
        // Null means this view contributes no script.
        return null;
    }
    
	/** Get name
     * @return SearchBoxView
	 */
    public String GetName() 
    {
        return SearchBoxView.STR_MVC_CLASS_NAME;
    }
        
    /** Init
     * @param model
     * @param parent
	 */
    public void Init(IModelRO model, AActivitySpace parent) 
    {
    	// Display reads all three fields, so Init must run first. The model passed in must be a
    	// search-result model, or this cast throws ClassCastException.
    	_searchModel = (IBaseSearchResultModelRO)model;
    	_parent = parent;
    	// The parent must hold a model named BestBet. It supplies the search text shown before any
    	// search has run.
    	_bbModel = (IBestBetModelRO) _parent.GetModel("BestBet");
    }
}
