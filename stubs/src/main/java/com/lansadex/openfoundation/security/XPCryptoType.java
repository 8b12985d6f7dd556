// Stand-in for the platform's XPCryptoType, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.security;

public class XPCryptoType
{
}
