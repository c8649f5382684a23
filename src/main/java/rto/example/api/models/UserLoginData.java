/*
 * Holds a user id, password and active flag, and only the password can change after construction.
 * equals and hashCode use the same three values, so instances with equal values match in
 * hash-based collections.
 */
package rto.example.api.models;

import java.io.Serializable;

/**
 * Represents a userid/password pair together with an active flag.
 */
public class UserLoginData implements Serializable {

  private String userId;
  private String userPassword;
  private boolean isActive;

  public UserLoginData(String userId, String userPassword, boolean isActive) {
    this.userId = userId;
    this.userPassword = userPassword;
    this.isActive = isActive;
  }

  public String getUserId() {
    return userId;
  }

  public String getUserPassword() {
    return userPassword;
  }

  public boolean isActive() {
    return isActive;
  }

  /**
   * Changing the password of an instance already used as a HashMap key or kept in a HashSet
   * changes its hash, so the collection may no longer find it.
   */
  public void setUserPassword(String userPassword) {
    this.userPassword = userPassword;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (!(obj instanceof UserLoginData))
      return false;
    UserLoginData data = (UserLoginData) obj;
    // The id and password of this instance are dereferenced directly, so if either is null this
    // throws NullPointerException.
    return isActive() == data.isActive() && (getUserId().equals(data.getUserId())
      && getUserPassword().equals(data.getUserPassword()));
  }

  @Override
  public int hashCode() {
    int result;
    // Example: with the flag true, the result is (31 × idHash + passwordHash) × 31 + 1.
    result = getUserId().hashCode();
    result = 31 * result + getUserPassword().hashCode();
    result = 31 * result + (isActive() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "UserLoginData{" +
      "userId='" + userId + '\'' +
      ", userPassword='" + userPassword + '\'' +
      ", isActive=" + isActive +
      '}';
  }
}
