package com.lansadex.portalpages.browsing.topbestbethandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

/**
 * Top best bet handler control.
 *
 * Redirects a top best bet request to the TBB URL; any other request
 * is transferred to the search result space.
 */
public class TopBestBetHandlerCT implements IControl
{
    public static final String CLASS_NAME = "TopBestBetHandlerCT";


    public static final String FIELDS_TBB = "in_hi_tbbsearch";
    public static final String FIELDS_SEARCH = "in_tx_query";



    private AActivitySpace m_asOwner;



   /*
    * Return the name of the TopBestBetHandlerCT.
    */
    public String GetName()
    {
        return TopBestBetHandlerCT.CLASS_NAME;
    }

   /*
    * Saves the owning activity space.
    */
    public void Init(IModel model, AActivitySpace space)
    {
        m_asOwner = space;


    }

   /*
    * Creates a new TopBestBetHandlerCT.
    */
    public Object Create()
    {
        return new TopBestBetHandlerCT();
    }

   /*
    * Check the request to see if it is search or TCM BB
    *
    * If it is a tcm bb, redirect to the TBB URL.
    *
    * Otherwise, do a normal search transfer to the "bannerstart" control.
    */
    public Redirect CheckActionSecurityAndExecute(XPHashtable args)
    {


    	//get the search expression
        String[] asSearchExpression = (String[])args.GetElement(FIELDS_SEARCH);
        // in_tx_query must be present with at least one value. A missing key throws
        // NullPointerException and an empty array throws ArrayIndexOutOfBoundsException. Only the
        // first value is used.
        String sSearchExpression = asSearchExpression[0];



        // check if this is a TCM BB request
        boolean bIsTBBSearch = false;
        String[] asInputKeyTBB = (String[])args.GetElement(FIELDS_TBB);
        // in_hi_tbbsearch is required in the same way. A first value of "tbb_search" marks a
        // best-bet request.
        if (0==XPStringUtility.Compare(asInputKeyTBB[0], "tbb_search"))
        {
        	bIsTBBSearch = true;
        }else if ( checkTBBSimpleFormSubmit (args))
        {
        	// check special tcm form
            bIsTBBSearch = true;
        }else
        {
            bIsTBBSearch = false;
        }


        if (bIsTBBSearch)
        {
        	// create url for TCM BB

            String sTBBURL = m_asOwner.GetCurrentNormalizedBaseURL() + "tbb" + CONTROL.URL_EQUALS + encodeURLValue(sSearchExpression) ;

            Redirect rTBB = new Redirect();
            rTBB.SetIsHTTPRedirect(true);
            rTBB.SetLinkToExternalURL(sTBBURL);
            return rTBB;
        }


        // NOT a TCM BB request do normal search transfer

        Redirect rBasicSearch = new Redirect();
        // Ordinary searches open a new SearchResult space and run bannerstart with every request
        // argument, including the best-bet fields.
        rBasicSearch.SetLinkCreateNewSpace("SearchResult", m_asOwner);
        rBasicSearch.SetControl("bannerstart");
        rBasicSearch.SetIsHTTPRedirect(true);

        // All request arguments are passed on to the search control.
        rBasicSearch.AddControlArguments(args);
        return rBasicSearch;


    }

	/*
	 * Encodes a value for use as a URL query parameter.
	 */
	private static String encodeURLValue(String sValue)
	{
		if (sValue == null)
		{
			// A null value gives an empty parameter, so the URL ends with "tbb=".
			return "";
		}
		try
		{
			return URLEncoder.encode(sValue, "UTF-8");
		}
		catch (UnsupportedEncodingException uee)
		{
			// Java always supports UTF-8, so this branch is not expected to run.
			throw new IllegalStateException(uee.getMessage());
		}
	}

	/*
	 * True if any argument key contains "in_im_tbb".
	 */
	private boolean checkTBBSimpleFormSubmit(XPHashtable args)
	{
		boolean bIsTBB = false;
		IXPEnumerator e = args.GetKeys();
		// All keys are scanned. The result is the same whether the match is the first key or a
		// later one.
		while(e.MoveNext())
		{
		    String sKey =  (String)e.GetCurrent();
		    // matches keys such as in_im_tbb.x
		    if (0 <= XPStringUtility.IndexOf(sKey,"in_im_tbb"))
		    {
		    	bIsTBB = true;
		    }
		}
		return bIsTBB;
	}





	private static class CONTROL
	{
		public static final String URL_TOKEN_REPLACE = "_";
		public static final String URL_TOKEN_ORINGINAL = " ";
		public static final String URL_EQUALS = "=";
	}


}
