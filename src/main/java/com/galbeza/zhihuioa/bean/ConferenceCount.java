/*
 * Response holder for conference counters. Names combine a role prefix (constitutor, performer,
 * sumary, all) with a state (wait confirmed, underway, not started); constitutor has only the
 * underway and not-started counters.
 */
package com.galbeza.zhihuioa.bean;

public class ConferenceCount extends Base {
    public ConferenceCountDetail data;

    public class ConferenceCountDetail{
        public int constitutorUnderway;
        public int constitutorNotStart;
        public int performerWaitConfirmed;
        public int performerUnderway;
        public int performerNotStart;
        public int sumaryWaitConfirmed;
        public int sumaryUnderway;
        public int sumaryNotStart;
        public int allWaitConfirmed;
        public int allUnderway;
        public int allNotStart;
    }
}
