/*
 * Wraps data of type T together with an ErrorResponse, and builds equals and hashCode from the two
 * getters.
 */
package rto.thirdparty.api.models;

import java.util.Objects;

public class ServerApiResponse<T> {

    public T getData() {
        return null;
    }

    public ErrorResponse getErrors() {
        return null;
    }

    /**
     * Compares data, then errors, by Objects.equals; since both getters return null, any two
     * ServerApiResponse objects of any T are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof ServerApiResponse)) {
            return false;
        } else {
            ServerApiResponse<?> that = (ServerApiResponse) obj;
            if (!Objects.equals(this.getData(), that.getData())) {
                return false;
            } else {
                return Objects.equals(this.getErrors(), that.getErrors());
            }
        }
    }

    /**
     * Computes 31 * hash(data) + hash(errors); with both null, Objects.hashCode gives 0, so the
     * result is 31 * 0 + 0 = 0.
     */
    @Override
    public int hashCode() {
        int result = Objects.hashCode(this.getData());
        result = 31 * result + Objects.hashCode(this.getErrors());
        return result;
    }

    @Override
    public String toString() {
        return "ServerApiResponse{data=null, errors=null}";
    }
}
