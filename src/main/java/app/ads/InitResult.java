/*
 * Wraps one int init state as a value: two instances are equal exactly when their values match,
 * hashCode follows the int, and toString prints, for example, State(value=3) for InitResult(3).
 */
package app.ads;

public final class InitResult {
   public final int value;

   public InitResult(int value) {
      this.value = value;
   }

   @Override
   public final boolean equals(Object other) {
      boolean same;
      if (other instanceof InitResult && this.value == ((InitResult)other).value) {
         same = true;
      } else {
         same = false;
      }

      return same;
   }

   @Override
   public final int hashCode() {
      return Integer.hashCode(this.value);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("State(value=").append(this.value);
      builder.append(")");
      return builder.toString();
   }
}
