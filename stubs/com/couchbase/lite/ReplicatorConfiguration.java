// Stand-in for Couchbase Lite's ReplicatorConfiguration: which database replicates with which
// server, in which direction, once or continuously, and as whom.
package com.couchbase.lite;

public final class ReplicatorConfiguration extends AbstractReplicatorConfiguration {
    final Database database;
    final URLEndpoint target;
    ReplicatorType type = ReplicatorType.PUSH_AND_PULL;
    boolean continuous;
    BasicAuthenticator authenticator;

    public ReplicatorConfiguration(Database database, URLEndpoint target) {
        this.database = database;
        this.target = target;
    }

    public void setReplicatorType(ReplicatorType type) {
        this.type = type;
    }

    public void setContinuous(boolean continuous) {
        this.continuous = continuous;
    }

    public void setAuthenticator(BasicAuthenticator authenticator) {
        this.authenticator = authenticator;
    }
}
