// Stand-in for the platform's XPCrypto, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.security;

public class XPCrypto
{
}
