/*
 * An Rx Function that converts one LeadListResponse.LeadData into a LeadEntity, stamps it with the
 * event and client ids given at construction, and marks it as synced.
 */
package app.velrivik;

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity;
import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.LeadListResponse;

import io.reactivex.rxjava3.functions.Function;

public final class LeadEntityMapper implements Function {

public final String eventId;
public final String clientId;

public LeadEntityMapper(String str, String str2) {
this.eventId = str;
this.clientId = str2;
}

public final Object apply(Object obj) {
String eventId = this.eventId;
String clientId = this.clientId;
// The input is cast directly, so any object other than LeadData fails with ClassCastException.
LeadEntity leadEntity = ((LeadListResponse.LeadData) obj).toEntity();
leadEntity.setEventId(eventId);
leadEntity.setClientId(clientId);
leadEntity.setSync(true);
return leadEntity;
}
}
