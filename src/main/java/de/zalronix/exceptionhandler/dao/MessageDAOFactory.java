/*
 * Lazily creates one shared data-access object on the first getDAO call and caches it in a static
 * field, so accessType on later calls has no effect.
 */
package de.zalronix.exceptionhandler.dao;

/**
 * Gibt den Zugriff auf die Fehlerlösungen zurück
 */

public class MessageDAOFactory {
              
    public final static int PROPERTIES = 0;
    
    private static IDataAcessObject dao = null;

    private static void initialize(int accessType){
        // Any access type, known or unknown, yields a PropertyDAO.
        switch(accessType){
            case PROPERTIES:
                dao = new PropertyDAO();
                break;
            default:
                dao = new PropertyDAO();
                break;
        }
    }
    
    public static IDataAcessObject getDAO(int accessType){
        if (dao == null)
            initialize(accessType);
        return dao;
    }

}
