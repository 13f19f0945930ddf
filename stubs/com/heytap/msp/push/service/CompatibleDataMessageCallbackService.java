// Stand-in for OPPO (HeyTap) push SDK's
// com.heytap.msp.push.service.CompatibleDataMessageCallbackService (not served by any registry):
// the same data message service, for the older push client.
package com.heytap.msp.push.service;

public class CompatibleDataMessageCallbackService extends DataMessageCallbackService {
}
