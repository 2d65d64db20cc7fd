/*
 * Component supplying a token that Plush.getToken prefers over any other.
 */
package app.plush.component;

public interface FcmComponent extends Component {
    String getToken();
}
