/*
 * Copies field values by name between a DTO and another object using reflection. dtoToObj copies
 * from this DTO into the given object, and objToDto copies from the given object into this DTO.
 * Both hand off to a recursive helper that matches declared fields, private ones included, and
 * walks up both class hierarchies.
 */
package com.gx.business.protocol.dto;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class BaseDTO implements Serializable{

    private static final long serialVersionUID = 8846541290694890231L;

    
    /** 
     * 说明：类中数据相同，赋值 
     */  
    public Object dtoToObj(Object obj){
        // This DTO is the source and obj is the target, so obj must be non-null.
        Class<?> srcClass = this.getClass();
        Class<?> tagClass = obj.getClass();
        Object src = this;
        Object tag = obj;
        return srcObjToTagObj(srcClass,tagClass,src,tag);
         
    }
     
    public BaseDTO objToDto(Object obj){
        
        Class<?> srcClass = obj.getClass();
        Class<?> tagClass = this.getClass();
        Object src = obj;
        Object tag = this;
        // The helper returns the target it was given, which is this, so the cast holds.
        return (BaseDTO)srcObjToTagObj(srcClass, tagClass, src, tag);
         
    }
     
    private Object srcObjToTagObj(Class<?> dtoClass,Class<?> tagClass,Object src, Object tag){
        //DTO(源对象类) 
        Field[] dtoField = dtoClass.getDeclaredFields();//获得所有类型的属性成员变量
        //obj(目标对象类) 
        Field[] tagField = tagClass.getDeclaredFields();
        //遍历DTO类对象 
        for (Field dtofield : dtoField) {
            //遍历目标类对象 
            for (Field tagfield : tagField) {
                // Static target fields are skipped, and the break means each source field writes
                // at most one target field.
                if (dtofield.getName().equals(tagfield.getName()) && !Modifier.isStatic(tagfield.getModifiers())) {
                    dtofield.setAccessible(true);
                    tagfield.setAccessible(true);
                    try {
                        tagfield.set(tag, dtofield.get(src));
                        break;
                    } catch (IllegalArgumentException e) {
                        // A field whose type does not accept the value fails here, and its name is
                        // passed on.
                        throw new IllegalArgumentException(tagfield.getName(), e);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(tagfield.getName(), e);
                    }
                }
            }
        }
        //如果目标类还有父类则递归赋值 
        Class<?> tagSuperClass = tagClass.getSuperclass();
        // Recursion stops at Object, whose superclass is null.
        if(tagSuperClass!=null){
            tag = srcObjToTagObj(dtoClass, tagSuperClass, src, tag);
        }
        //如果DTO类还有父类则递归赋值 
        Class<?> srcSuperClass = dtoClass.getSuperclass();
        if(srcSuperClass!=null){
            tag = srcObjToTagObj(srcSuperClass, tagClass, src, tag);
        }
        return tag;
    }
    
}
