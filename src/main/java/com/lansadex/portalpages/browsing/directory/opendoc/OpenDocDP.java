/*
 * Display page that reads the document URL from the OpenDoc model, percent-encodes its non-ASCII
 * bytes and sends the browser a redirect to it. Init must run before Display, since it fetches the
 * model by name from the owning space.
 */
package com.lansadex.portalpages.browsing.directory.opendoc;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPEncoding;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IWebData;

/**
 * Display page that redirects the browser to the document URL.
 */
public class OpenDocDP implements IDisplayPage
{
    public static final String STR_MVC_CLASS_NAME = "OpenDoc";
    
    private AActivitySpace m_asOwner;
    private IOpenDocModelRO m_modMyModelRO;


    /**
     * @see com/lansadex/uiinfrastructure/activityspace/IDisplayPage#Display
     */
    public void Display(IWebData webData)
    {
    	String strOpenDocURL = m_modMyModelRO.GetOpenDocURL();
    	// A null URL means the model could not resolve the document, so no redirect is sent.
    	if (strOpenDocURL == null)
    	{
    		return;
    	}
    	
		// Percent-encode the non-ASCII bytes of the UTF-8 form of the URL.
		XPStringBuilder sbOpenDocURLEncoded = new XPStringBuilder(512);
	    byte[] bytesOpenDocURL = XPEncoding.GetBytes(strOpenDocURL, "UTF-8");
        for(int i = 0 ; i < bytesOpenDocURL.length ; i++)
        {
            byte byteCurrentByte = bytesOpenDocURL[i]; 
            // Bytes 0 to 127 are copied as characters, so ASCII, spaces included, passes
            // unchanged; Java bytes are signed, so every byte of a UTF-8 multibyte character tests
            // negative and is escaped.
            if (byteCurrentByte >= 0 && byteCurrentByte <= 127)
            {
                sbOpenDocURLEncoded.Append(XPConvert.ToChar(byteCurrentByte));
            }
            else
            {
                String strHexRepOfByte = XPConvert.ToHexString(byteCurrentByte);
                // Only the last two characters of the ToHexString output follow the %, so each
                // non-ASCII byte becomes a three-character escape; é, two bytes in UTF-8, becomes
                // two escapes.
                sbOpenDocURLEncoded.Append("%").Append(strHexRepOfByte.substring(strHexRepOfByte.length() - 2, strHexRepOfByte.length()));
            }
        }
		
    	webData.SendRedirect(sbOpenDocURLEncoded.ToString());
    }

    /**
     * @see com/lansadex/uiinfrastructure/activityspace/IDisplayPage#GetName
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * @see com/lansadex/uiinfrastructure/activityspace/IDisplayPage#GetOwner
     */
    public AActivitySpace GetOwner()
    {
        return m_asOwner;
    }

    /**
     * @see com/lansadex/uiinfrastructure/activityspace/IDisplayPage#Init
     */
    public void Init(AActivitySpace _asOwnerSpace)
    {
        m_asOwner = _asOwnerSpace;
    	m_modMyModelRO = (IOpenDocModelRO)(m_asOwner.GetModel(STR_MVC_CLASS_NAME));
    }
}
