package com.lansadex.portalpages.browsing.editors.dircommon;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateFormat;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.server.IPTCardPropertyValue;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;

/**
 * This class calculates the card property name and property value, given the propery name and type coming from IPTQueryResult.
 * Basically we need to deal with properties which are URLs or Dates    
 */
public class CardPropertyObject {

	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Common"),
			"com.lansadex.portalpages.browsing.editors.dircommon.CardPropertyObject");

	/**
	 * Property object ids, matched against column 1 of a property row by the static helpers below.
	 */
	public static final int ID_OF_NAME = 1;
	public static final int ID_OF_OPEN_DOC_URL = 5;
	public static final int ID_OF_DESC = 2;
	public static final int ID_OF_DOC_TYPE_PROP = 6;
	public static final int ID_OF_IMAGE_UUID = 7;
	public static final int ID_OF_CONTENT_LANGUAGE = 8;
	public static final int ID_OF_CRAWLER_TAG = 9;

	public String m_sPropName;
	public String m_sPropValue;
	
	public XPDateTime m_dtDateValue = null;
	
	public boolean m_bIsDate = false;
	public boolean m_bIsDeleteable;
	public boolean m_bIsDisplayable;
	public boolean m_bIsReadOnly;
	public boolean m_bIsURL;
	public int m_nPropID;
	public int m_nPropType;	
	
	// Reads the property's id, name, type and flags from the query result row and
	// formats the card's value for the property according to its type.
    /**
     * 
     * @param _ptCardPropVal
     * @param _nRowNum
     * @param _ptqrProperties
     * @param _asOwner
     */
    public CardPropertyObject(IPTCardPropertyValue _ptCardPropVal, int _nRowNum,
		IPTQueryResult _ptqrProperties,AActivitySpace _asOwner)
	{
		// Column 1 holds the object id, the same column that isPropertyReadOnly and
		// createHashtableOfObjIDByRow read.
		m_nPropID = _ptqrProperties.ItemAsInt(_nRowNum, 1);
		m_sPropName = _ptqrProperties.ItemAsString(_nRowNum, 16);
		m_nPropType = _ptqrProperties.ItemAsInt(_nRowNum, 65536);

		m_bIsReadOnly = isPropertyReadOnly(_ptqrProperties, _nRowNum);

		m_bIsURL = isPropertyDisplayedAsURL(_ptqrProperties, _nRowNum);
		
		m_bIsDisplayable = isPropertyDisplayable(m_nPropID);

		m_bIsDeleteable = isPropertyDeletable(m_nPropID);

		// The flags above are set even when no value object is given; only the value falls back to
		// the empty string.
		if (_ptCardPropVal != null)
		{
			try
			{
				// Types other than 5, 3, 8 and 7 leave m_sPropValue null rather than empty.
				if(5 == m_nPropType) 	// double
				{
					m_sPropValue = XPConvert.ToString(_ptCardPropVal.GetValueAsDouble());	
				}
				else if (3 == m_nPropType) // INTEGER
				{
				 	m_sPropValue = XPConvert.ToString(_ptCardPropVal.GetValueAsInt());
				}
				
				else if (8 == m_nPropType) // STRING
				{
		   	 		m_sPropValue = _ptCardPropVal.GetValueAsString();
				}
				
				else if (7 == m_nPropType)  // Date
				{
					m_bIsDate = true;
					// Output uses the user's locale and time zone from personal settings, with the
					// same style arguments as the parse format below.
					XPDateFormat xpDateFormat = XPDateFormat.GetDateTimeInstance(2, 2, 
							PTPersonalSettingsHelper.GetPersonalSettingValue_Locale(_asOwner),
							PTPersonalSettingsHelper.GetPersonalSettingValue_TimeZone(_asOwner));
					
					// get the value as a string.  If it comes back null, go ahead and get
					// the value as an XPDateTime.
					String sDateValueAsString = _ptCardPropVal.GetValueAsString();
					// A non-null string wins; m_dtDateValue is then set only if the string parses.
					if(null == sDateValueAsString)
					{
						m_dtDateValue = _ptCardPropVal.GetValueAsXPDateTime();
					 	m_sPropValue = xpDateFormat.Format(m_dtDateValue);
					}
					else
					{
						// Parse the date string with the default format, then format the
						// resulting XPDateTime with the user's locale and time zone.
						// If the string can't be parsed, just use the string we already got.
						XPDateFormat format = XPDateFormat.GetDateTimeInstance(2, 2);
						try {
							m_dtDateValue = format.Parse(sDateValueAsString);
							m_sPropValue = xpDateFormat.Format(m_dtDateValue);							
						} catch (Exception e) {
							// On a parse failure m_dtDateValue stays null while m_bIsDate stays
							// true.
							log.Warn("Unable to parse date string: " + sDateValueAsString + ", for Property " + m_sPropName);
							m_sPropValue = sDateValueAsString;
						}
					}
					
				}
			}
			// If reading the value fails, set the value to an empty string and log it.
			catch (Exception e)
			{
				// Any failure, including formatting a null date, gives an empty value; m_bIsDate
				// may already be true.
				m_sPropValue = "";
				log.Warn("Unable to read card property " + m_sPropName);
			}
		} else {
			log.Warn("Card property " + m_sPropName + " is null.");
			m_sPropValue = "";
		}
	}
	
	/**
	 * This method gets passed the property id for this property.
	 * Basically we find which properties are considered
	 * user property for a card. if its one of these it is "delete-able"
	 * 
	 * @param _nPropID
	 * @return true/false
	 */
		public static boolean isPropertyDeletable(int _nPropID)
	{
		// Content language and crawler tag are not deletable.
		if(_nPropID == ID_OF_NAME 
			|| _nPropID == ID_OF_DESC 
			|| _nPropID == ID_OF_DOC_TYPE_PROP
			|| _nPropID == ID_OF_IMAGE_UUID
			|| _nPropID == ID_OF_OPEN_DOC_URL) {
			
			return true;
			
		}else {
			return false;
		}
	}

	/**
	 * Checks whether the display-as-URL flag of the property row is set to 1.
	 * @param _ptqrProperties
	 * @param _nRowNum
	 * @return true or false
	 */
	public static boolean isPropertyDisplayedAsURL(IPTQueryResult _ptqrProperties, int _nRowNum) 
	{
		// Only an exact value of 1 counts; any other value gives false.
		if(1 == _ptqrProperties.ItemAsInt(_nRowNum, 262144)) // PT_PROPFLAG_DISPLAY_AS_URL
		{
			return true;
		}
		return false;
	}

	/**
	 * 	Only the image uuid property is always displayable,
	 *  as an exception to general flag checking.
 	 * @param _nPropID
 	 * @return true or false
	 */
	public static boolean isPropertyDisplayable(int _nPropID)
	{
		if(_nPropID == ID_OF_IMAGE_UUID)
		{
			return true;
		} else {
			return false;
		}	
	}
	
	/**
	 * 	This method takes in result set from IPTQueryResult and checks:
	 *  - if the generated flag (524288) of the property row is set to 1, or
	 *  - if the property is the open document URL property
	 * 
	 * @param _ptqrProperties
	 * @param _nRowNum
	 * @return true or false
	 */
	public static boolean isPropertyReadOnly(IPTQueryResult _ptqrProperties, int _nRowNum) 
	{
		int nObjID = _ptqrProperties.ItemAsInt(_nRowNum,1); // PT_PROPERTY_OBJID
		// Open doc URL is read-only whatever its flag, though isPropertyDeletable still returns
		// true for it.
		if(1 == _ptqrProperties.ItemAsInt(_nRowNum, 524288) // PT_PROPFLAG_IS_GENERATED
			|| nObjID == ID_OF_OPEN_DOC_URL) // ALWAYS READ ONLY, exception to general checking
		{
			return true;
		}
		return false;
	}
	
    /**
     * This method is passed a IPTQueryResult containing properties.
     * It builds a hashtable mapping each property object id to its row number,
     * since the row is how all the data for each property is read.
     * @param _ptQR
     *            The query result of properties
     * @return a copy of the hashtable of row numbers keyed by object id
     */
	public static XPHashtable createHashtableOfObjIDByRow(IPTQueryResult _ptQR)
	{
		XPHashtable htRetVal = new XPHashtable();

		// Row numbers are zero-based; an empty result gives an empty table.
		for (int i = 0; i < _ptQR.RowCount(); i++)
		{
			int nPropID		 = _ptQR.ItemAsInt(i, 1);
			// Keys and values are Integer objects, so lookups need Integer keys; for example, row
			// 0 holding id 5 stores 5 -> 0.
			htRetVal.PutElement(new Integer(nPropID), new Integer(i));
		}
		return (XPHashtable) htRetVal.Clone();
	}


}
