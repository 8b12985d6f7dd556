/*
 * Holds a duration as a millisecond count plus a bitmask of allowed unit flags, and converts
 * between units through PTDurationCombo. One constructor converts a value and unit into
 * milliseconds; the other takes milliseconds directly. The best-unit methods ask PTDurationCombo
 * for a unit from the mask, and fall back to a given default or to the mask's lowest flag when the
 * duration is zero or no unit is found. The int getters narrow the stored long to int.
 */
package com.lansadex.portalpages.common.helpers;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.xpshared.htmlconstructs.PTDurationCombo;

public class PTDuration
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Common"), "com.lansadex.portalpages.common.helpers.PTDuration");

	/**
	 * Default mask 6 has flags 2 and 4 set; both constructors overwrite it.
	 */
	protected int  m_nMASK_PossibleUnits     = 6;
	protected long m_lMilliseconds = 0;

	public PTDuration(long lDuration, int nDurationUnits, int nMASKPossibleUnits){
		m_lMilliseconds = PTDurationCombo.DurationToMilliseconds(lDuration, nDurationUnits);
		m_nMASK_PossibleUnits = nMASKPossibleUnits;

//		Verify that the Default unit is in the mask of possible units....
		if (0 == (nDurationUnits & nMASKPossibleUnits))
		{
			log.Error("PTDuration::PTDuration: Error - Default Unit passed in not one of the nMASKPossibleUnits. Adding to mask of possible units.");
			m_nMASK_PossibleUnits |= nDurationUnits;
		}
	}
	public PTDuration(long lMilliseconds, int nMASKPossibleUnits){
		m_lMilliseconds = lMilliseconds;
		m_nMASK_PossibleUnits = nMASKPossibleUnits;
	}
	
	public int GetBestDurationUnit(int nDefaultUnits){
		int nBestUnits = 0;
		if (0 != m_lMilliseconds){
			long lAdjustedMilliseconds = m_lMilliseconds;
//			Determine the 'Best' unit (largest unit contained)
			nBestUnits = PTDurationCombo.BestDurationTypeForMilliseconds(m_nMASK_PossibleUnits, lAdjustedMilliseconds);
		}
		// Still 0 either when the duration is zero or when PTDurationCombo found no unit in the
		// mask, so a zero duration always reports the caller's default.
		if (0 == nBestUnits)
		{
//			Default
			nBestUnits = nDefaultUnits;
		}
		return nBestUnits;
	}

	public int GetBestDurationUnit(){
		int nBestUnits = 0;
		if (0 != m_lMilliseconds){
			long lAdjustedMilliseconds = m_lMilliseconds;
//			Determine the 'Best' unit (largest unit contained)
			nBestUnits = PTDurationCombo.BestDurationTypeForMilliseconds(m_nMASK_PossibleUnits, lAdjustedMilliseconds);
		}
		// Unlike the overload above, the fallback comes from the mask itself. Example: zero
		// milliseconds with mask 6 gives unit 2.
		if (0 == nBestUnits)
		{
//			Default
			nBestUnits = GetShortestSupportedUnit(m_nMASK_PossibleUnits);
		}
		return nBestUnits;
	}

	// unit flags are single bits, checked from the shortest unit upward
	public static int GetShortestSupportedUnit(int nMASKSupportedUnits){
		// Example: mask 6 has bit 1 clear and bit 2 set, so 2 is returned. Mask 0, or a mask with
		// only bits above 0x80, falls through to the error branch and returns 0.
		int nBestUnits = 0;
		if (0 != (1 & nMASKSupportedUnits)){
			nBestUnits = 1;
		}else if (0 != (2 & nMASKSupportedUnits)){
			nBestUnits = 2;
		}else if (0 != (4 & nMASKSupportedUnits)){
			nBestUnits = 4;
		}else if (0 != (8 & nMASKSupportedUnits)){
			nBestUnits = 8;
		}else if (0 != (0x10 & nMASKSupportedUnits)){
			nBestUnits = 16;
		}else if (0 != (0x20 & nMASKSupportedUnits)){
			nBestUnits = 32;
		}else if (0 != (0x40 & nMASKSupportedUnits)){
			nBestUnits = 64;
		}else if (0 != (0x80 & nMASKSupportedUnits)){
			nBestUnits = 128;
		}else{
			log.Error("PTDuration::GetShortestSupportedUnit: Error - nMASKPossibleUnits - does not contain any supported units. " +
					"Returning zero.");
		}
		return nBestUnits;
	}

	public int GetDurationInBestUnits(){
		int nUnit = GetBestDurationUnit();
		return GetDurationInUnits(nUnit);
	}
	
	public int GetDurationInBestUnits(int nDefaultUnits){
		int nUnit = GetBestDurationUnit(nDefaultUnits);
		return GetDurationInUnits(nUnit);
	}

	public int GetDurationInUnits(int nDurationUnits){
// conversion from long to int goes through a string rather than a narrowing cast
		return XPConvert.ToInteger(XPConvert.ToString(PTDurationCombo.DurationFromMilliseconds(m_lMilliseconds, nDurationUnits)));
	}

	/**
	 * ModelHelper.ValidateDurationRange compares this int result against its long bounds.
	 */
	public int GetMilliseconds(){
		return XPConvert.ToInteger(XPConvert.ToString(m_lMilliseconds));
	}

	public int GetSupportedUnitsMask(){
		return m_nMASK_PossibleUnits;
	}
}
