package com.lansadex.portalpages.admin.editors.bestbets;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.search.ISearchResultModelRO;
import com.lansadex.uiinfrastructure.editor.EditorRepostControl;

/** Control for redrawing the editor view
 */
public class BestBetRepostControl extends EditorRepostControl
{

  /**
   * Used only to record failures that are caught while adding a target.
   */
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),"com.lansadex.portalpages.admin.editors.bestbets.BestBetRepostControl");


	public static final String STR_MVC_CLASS_NAME = "BestBetRepost";

	/**
	 * Each per-row action owns 21 consecutive codes, START plus a row number from 0 to 20. The
	 * ranges from 13 to 117 therefore never overlap, and they stay clear of the single codes 10 to
	 * 12.
	 */
	public static final int POSTTOSELF_NOOP = 10;
    public static final int POSTTOSELF_ACTION_DELTARGS = 11;
    public static final int POSTTOSELF_ACTION_ADDTARG = 12;
    public static final int POSTTOSELF_ACTION_DELTARG_START = 13;
    public static final int POSTTOSELF_ACTION_DELTARG_END = 33;
    public static final int POSTTOSELF_ACTION_MOVETARGUP_START = 34;
    public static final int POSTTOSELF_ACTION_MOVETARGUP_END = 54;
    public static final int POSTTOSELF_ACTION_MOVETARGDOWN_START = 55;
    public static final int POSTTOSELF_ACTION_MOVETARGDOWN_END = 75;
    public static final int POSTTOSELF_ACTION_MOVETOBOTTOM_START = 76;
    public static final int POSTTOSELF_ACTION_MOVETOBOTTOM_END = 96;
    public static final int POSTTOSELF_ACTION_MOVETOTOP_START = 97;
    public static final int POSTTOSELF_ACTION_MOVETOTOP_END = 117;

    // FORM INPUTS
    public static final String HTMLINPUT_SELECTED_ITEM = "in_cb_selectedItem";
    public static final String HTMLINPUT_ITEM_TO_EDIT_ON_START = "inititem"; //read once when editor entered
    public static final String HIDDEN_ADD_DELETE = "in_hi_add_delete"; //read once when a button pressed

    
    // creates a new instance of this control
	public Object Create() 
	{
		return new BestBetRepostControl();
	}

    // the unique name of this control
	public String GetName() 
	{
		return STR_MVC_CLASS_NAME;
	}

	
	
	
	     
	    //---------------------MAP CODES-------------------------//
	    @Override
	    protected void PerformAction(int action) 
	    {
	        super.PerformAction(action);
	        // The cast throws ClassCastException if the owning space supplies any other model
	        // type.
	        BestBetModel bbModel = (BestBetModel)this.m_model; //can cast because we know what model we will have
	        if (action != POSTTOSELF_NOOP) //a button was pressed
	        {    
	        	//move the post param to bottom of list
	        	if (action>=POSTTOSELF_ACTION_MOVETOBOTTOM_START && action <=POSTTOSELF_ACTION_MOVETOBOTTOM_END) //values 76-96 map to number 1-20
	        	{
	        		// Subtracting START recovers the row number packed by GetMoveBottomCode. For
	        		// example, code 79 gives row 3.
	        		int nTargetNum = action-POSTTOSELF_ACTION_MOVETOBOTTOM_START;     
	        		bbModel.MoveToBottom(nTargetNum);
	        	}
	            else 
	            //move the post param to top of list
	        	if (action>=POSTTOSELF_ACTION_MOVETOTOP_START && action <= POSTTOSELF_ACTION_MOVETOTOP_END) //values 97-117 map to number 2-20
	        	{
	        		int nTargetNum = action-POSTTOSELF_ACTION_MOVETOTOP_START;     
	        		bbModel.MoveToTop(nTargetNum);
	        	}
	            else //a movetargup button was pressed
	            if (action>=POSTTOSELF_ACTION_MOVETARGUP_START && action <=POSTTOSELF_ACTION_MOVETARGUP_END) //values 34-54 map to number 2-20
	            {
	                // Code 36, from GetMoveUpCode(2), decodes back to row 2.
	                int nTargetNum = action-POSTTOSELF_ACTION_MOVETARGUP_START;                    
	                bbModel.MoveTargetUp(nTargetNum);
	            }
	            else //a movetargdown button was pressed
	            if (action>=POSTTOSELF_ACTION_MOVETARGDOWN_START && action <=POSTTOSELF_ACTION_MOVETARGDOWN_END) //values 55-75 map to number 1-20
	            {
	                int nTargetNum = action-POSTTOSELF_ACTION_MOVETARGDOWN_START;
	                bbModel.MoveTargetDown(nTargetNum);
	            }
	            else //a delete button was pressed
	            if (action>=POSTTOSELF_ACTION_DELTARG_START && action <=POSTTOSELF_ACTION_DELTARG_END) //values 13-33 map to number 1-20
	            {
	                int nTargetNum = action-POSTTOSELF_ACTION_DELTARG_START;           
	                bbModel.DeleteTarget(nTargetNum);
	            }
	            else //delete checked buttons
	            if (action==POSTTOSELF_ACTION_DELTARGS)
	            {
	            	boolean done = false;	            	
	            	// first see if we have any check boxes that are checked
	                // trawl through the list backwards as deleting items though shuffles subsequent items up
	                for (int j=bbModel.GetNumTargets();j>=1;j--)
	                {   
	                	if (m_htFormData.ContainsKey("in_cb_deltarg"+XPConvert.ToString(j)))
	                	{
	                		done = true;
	                		bbModel.DeleteTarget(j);	                	
	                	}
	                }
	                // if not, see if we have any (one) browser scripted delete buttons
	                if (!done && m_htFormData.ContainsKey(BestBetRepostControl.HIDDEN_ADD_DELETE))
	                {
	                	String[] item = (String[])m_htFormData.GetElement(BestBetRepostControl.HIDDEN_ADD_DELETE);
	                    if (item[0] == null || item[0].equals(""))
	                    {
	                    	// do nothing as it has blown up!
	                    }
	                    else
	                    {
	                    	// Unparseable text becomes -1 and, like 0, deletes nothing. Only a
	                    	// positive number reaches the model.
	                    	int nTargDel = 0;
	                    	try {
	                    		nTargDel = XPConvert.ToInteger(item[0]);
	                    	} catch (Exception e)
	                    	{
	                    		nTargDel = -1;
	                    	}
	                    	if (nTargDel>0)	                    	
	                    		bbModel.DeleteTarget(nTargDel);
	                    }
	                }
	            }
	            else //an add target was performed -- we might have an add delete variable set (eg if scripts are enabled) or we might have a selectedItem set
	            if (action==POSTTOSELF_ACTION_ADDTARG)
	            {
	            	// When both fields are posted, a non-empty hidden field wins over the
	            	// selected-item input.
	            	String key = null;
	            	String[] hidden = m_htFormData.ContainsKey(BestBetRepostControl.HIDDEN_ADD_DELETE) ? (String[])m_htFormData.GetElement(BestBetRepostControl.HIDDEN_ADD_DELETE) : null;
	            	if (hidden != null && hidden[0] != null && !hidden[0].equals(""))
	        		{
	            		key = BestBetRepostControl.HIDDEN_ADD_DELETE;
	        		}	        		
	        		else
	        		if (m_htFormData.ContainsKey(BestBetRepostControl.HTMLINPUT_SELECTED_ITEM))
	        		{
	        			key = BestBetRepostControl.HTMLINPUT_SELECTED_ITEM;
	        		}
	        		
	            	if (key != null)
	            	{
		                String[] item = (String[])m_htFormData.GetElement(key);
		                try
		                {
		            
		                	// The posted value is a result number in the SearchResult model, not a
		                	// target position.
		                	int resultNum = XPConvert.ToInteger(item[0]); //number of result selected to be target	    			            	    
			            	ISearchResultModelRO _searchModel = (ISearchResultModelRO)m_asOwner.GetModel("SearchResult");			            	
			            	String strNewTargetId = XPConvert.ToString(_searchModel.GetResultBestBetKey(resultNum)); 
			            	String strNewTargetApp =  XPConvert.ToString(_searchModel.GetResultApp(resultNum));
			            	String strTargetId;
			            	String strTargetApp;
			    			boolean bTargetIsNew = true;
			            	//check for duplicates -- buggy multiple selection form can cause repeats here
			    			int i = 1;
			    			// A target counts as a duplicate only when both id and app match. The
			    			// scan stops at the first match.
			    			while (bTargetIsNew && i <=bbModel.GetNumTargets() )
			    			{
			    				strTargetId = bbModel.GetTargetId(i);
			    				strTargetApp = bbModel.GetTargetApp(i);			    				
				            	if (strTargetId.equals(strNewTargetId) && strTargetApp.equals(strNewTargetApp))
				            		bTargetIsNew=false;
				            	i++;
			    			}			            	
			            	if (bTargetIsNew)
			            		bbModel.AddTarget(strNewTargetId,strNewTargetApp,_searchModel.GetResultName(resultNum)); //do it
		                }
		                catch (Exception e) //blindly trap any exception and hope it's not a programming bug!
		                {
		                	// Any failure in this block, such as a non-numeric value or a missing
		                	// SearchResult model, is logged and leaves the list unchanged.
		                	log.Error(e,e.getMessage());
		                }
	            	}
	            }
	        }
	                   
	    }
	    
	    /** 
	     * If id is valid return result of action, else NOOP
	     */
	    public static int GetMoveUpCode(int id)
	    {
	    	// Row 1 is already first, so moving it up yields NOOP. The cap of 20 keeps the code at
	    	// most MOVETARGUP_END (34 + 20 = 54), clear of the move-down range.
	    	if (id>1 && id<=20)
	    		return POSTTOSELF_ACTION_MOVETARGUP_START+id;
	    	else
	    		return POSTTOSELF_NOOP;
	    }
	    
	    /** 
	     * If id is valid return result of action, else NOOP
	     */
	    public static int GetMoveDownCode(int id)
	    {
	    	// Row 1 may move down. Row 20 gives 55 + 20 = 75, the last move-down code.
	    	if (id>=1 && id<=20)
	    		return POSTTOSELF_ACTION_MOVETARGDOWN_START+id;
	    	else
	    		return POSTTOSELF_NOOP;
	    }

	    /** 
	     * If id is valid return result of action, else NOOP
	     */
	    public static int GetMoveTopCode(int id)
	    {
	    	// As with move up, row 1 cannot go to the top and gets NOOP. Row 20 gives 97 + 20 =
	    	// 117, the highest code.
	    	if (id>1 && id<=20)
	    		return POSTTOSELF_ACTION_MOVETOTOP_START+id;
	    	else
	    		return POSTTOSELF_NOOP;
	    }

	    /** 
	     * If id is valid return result of action, else NOOP
	     */
	    public static int GetMoveBottomCode(int id)
	    {
	    	// Row 20 gives 76 + 20 = 96, the end of the move-to-bottom range.
	    	if (id>=1 && id<=20)
	    		return POSTTOSELF_ACTION_MOVETOBOTTOM_START+id;
	    	else
	    		return POSTTOSELF_NOOP;
	    }
}
