/*
 * Implements the lookup on one Properties map built at construction. Every
 * META-INF/exceptions.properties on the classpath is loaded first, then one file-system file, and
 * because all go into the same map, keys loaded later replace earlier ones. getMessageForID turns
 * an ID into a message object and calls getSolutionsForId. That method follows the ID's .solutions
 * key to solution IDs, and each solution's .image key to image files.
 */
package de.zalronix.exceptionhandler.dao;

import de.zalronix.exceptionmessage.IExceptionMessage;
import de.zalronix.exceptionmessage.ItyxExceptionMessage;
import de.zalronix.exceptionmessage.JavaExceptionMessage;
import de.zalronix.main.ExceptionSolution;

import java.awt.Image;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.imageio.ImageIO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.io.support.ResourcePatternResolver;

/**
 * Zugriff auf die Fehlerlösungen über Property-Dateien.
 * Geladen werden META-INF/exceptions.properties aus dem Classpath sowie die Datei aus der
 * System-Property 'exceptionhandler.properties' (Standard: exceptions.properties im Benutzerverzeichnis).
 * 
 * Im Property steht Fehlernummer=Fehlermeldung. Unter Fehlernummer.solutions stehen die durch ';'
 * getrennten IDs der Lösungsschritte, unter LösungsID.image die durch ';' getrennten Bildpfade.
 */

public class PropertyDAO implements IDataAcessObject{

    private static final Logger logger = LoggerFactory.getLogger(PropertyDAO.class.getName());
    
    /**
     * Null only when loadProperties caught an exception; getMessageForID checks for that case.
     */
    private Properties properties = null;
    
    public PropertyDAO() {
        properties = loadProperties();
    }
    
    /**
     * Gibt eine Fehlermeldung zur ID zurück
     * @param id Fehler ID
     */
    @Override
    public IExceptionMessage getMessageForID(String id, boolean javaException) {
        // Returned without message or solutions when javaException is false and the ID is null or
        // empty, or the properties failed to load.
        IExceptionMessage em = new JavaExceptionMessage();
        if (properties != null && id != null && id.length()>0 && !javaException) {
            Object msg = properties.get(id);
            // An unknown ID still yields a message object: ID E100 without a key gets the text
            // "Exception-Message E100 could not be found!".
            if (msg == null) {
                msg = "Exception-Message " + id + " could not be found!";
            }
            em = new ItyxExceptionMessage();
            em.setMessage(msg.toString());
            em.setSolutions(getSolutionsForId(id));
        }
        
        // Java exceptions keep the JavaExceptionMessage with no text set here, and the ID is used
        // only to find solutions.
        if (javaException) {
            em.setSolutions(getSolutionsForId(id));
        }
        return em;
    }
    
    /**
     * Gibt Lösungsvorschläge zur ID zurück.
     * @param exceptionId Fehler ID
     */
    @Override
    public List<ExceptionSolution> getSolutionsForId(String exceptionId) {
        List<ExceptionSolution> list = new ArrayList<ExceptionSolution>();
       
        // Example: with E100.solutions=S1;S2, S1=Restart and S1.image=a.png and no S2 key, the
        // result holds "Restart" with its image plus one solution with null text. A missing
        // .solutions key yields an empty list.
        Object object = properties.get(exceptionId + ".solutions");
        if (object == null) {
            return list;
        }
        String[] solutionIDsForException = object.toString().split(";");
        for (int i = 0; i < solutionIDsForException.length; i++) {
            List<Image> imageList = new ArrayList<Image>();
            String sol = properties.getProperty(solutionIDsForException[i]);
            Object imagePaths = properties.get(solutionIDsForException[i] + ".image");
            if (imagePaths != null) {
                String[] images = imagePaths.toString().split(";");
                for (int j = 0; j < images.length; j++) {
                    if (imagePaths != null) {
                        try {
                            // An IOException, such as a missing file, skips that image after
                            // printing the trace. A file ImageIO cannot decode adds null.
                            imageList.add(ImageIO.read(new File(images[j])));
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
            ExceptionSolution solution = new ExceptionSolution(sol, imageList);
            list.add(solution);
        }
        
        return list;
    }
    
    /**
     * Lade Exception-Propertiedatei
     */
    private Properties loadProperties(){
        Properties properties = new Properties();
        try{

            // classpath* collects the file from every classpath root, such as one per jar.
            resolvePropertiesFromPattern("classpath*:META-INF/exceptions.properties", properties);
            
            String path = System.getProperties().getProperty("exceptionhandler.properties", System.getProperties().getProperty("user.home")+System.getProperty("file.separator")+"exceptions.properties");
            // This file is loaded after the classpath files, so its entries override theirs. A
            // missing file fails when its stream is opened and is only logged as a warning.
            resolvePropertiesFromPattern("file:"+path, properties);
            
            return properties;
        }catch (Exception ex) {
            logger.warn(ex.getLocalizedMessage());
            return null;
        }	
    }
        

    /**
     * Auflösen eines Pattern und Property laden
     * @param pattern Ressourcen Pattern
     * @param properties Properties
     */
    private void resolvePropertiesFromPattern(String pattern, Properties properties){
        try{
            ResourcePatternResolver resolver = new PathMatchingResourcePatternResolver();
            Resource[] resources = resolver.getResources(pattern);
            
            for(Resource propertiesResource: resources){
                // Each resource has its own try block, so one unreadable resource is logged and
                // the remaining ones still load.
                try(BufferedInputStream inputStream = new BufferedInputStream(propertiesResource.getInputStream())){

                    properties.load(inputStream);
                    
                }catch (Exception ex){
                    logger.warn(ex.getLocalizedMessage());
                }
            }
        }catch (Exception ex){
            logger.warn(ex.getLocalizedMessage());
        }        
    }

    @Override
    public boolean containsID(String id) {
        return properties.containsKey(id);
    }
}
