/*
 * Runs a 60×60 ripple height-field simulation and draws it as water tiles repeated around the
 * camera target. Init must run before the other methods: it sizes the simulation arrays and builds
 * direct buffers for a rippled grid mesh and a flat textured quad. Update adds random
 * disturbances, steps the wave between two alternating halves of ripplemap, and writes the
 * resulting heights and normals into the grid's vertex and normal buffers. Render draws that same
 * grid, lit, on the 3×3 tiles nearest the camera and flat quads on the ring around them, while
 * RenderLow draws only flat quads. All state is static and shared by every caller.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.RandSync;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.graphic3d.CGCamera;
import dormerix.graphic3d.MatrixF44;
import dormerix.graphic3d.VectorF3;
import dormerix.system.OpenGLRenderer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class RippleWater 
    {
        /**
         * Vertex spacing; 59 gaps × 0.6 = 35.4 = eSize, so one grid tile spans exactly one eSize
         * step and neighbouring tiles meet edge to edge.
         */
        public static final float eGridSize = 0.6f;
        public static final float eSize = 35.4f;
        /**
         * Vertices per side; 60 × 60 = 3600 vertices, small enough for the short indices built in
         * InitMesh.
         */
        public static final int eWidth = 60;
        public static final int eHeight = 60;

        /**
         * Texture coordinates run from 0 to this value across a tile on both meshes, so rippled
         * and flat tiles show the texture at the same scale.
         */
        public static final float eDensityUV = 5;

        /**
         * Both timestamps use ApplicationData.getAppTime() units and are compared against the 500
         * and 50 thresholds in Update.
         */
        static long m_nLastDisturbTime = 0;

        /**
         * CPU-side copies; Update edits heights and normals here and then copies them into the
         * matching direct buffers.
         */
        static float [] m_VertexBuffer = null;
        static float [] m_TexCoordBuffer = null;
        static float [] m_NormalBuffer = null;

        /**
         * Direct, native-order buffers passed straight to the GL pointer calls; their position
         * must be 0 when drawing.
         */
        public static FloatBuffer m_fVertexBuffer;
        public static FloatBuffer m_fNormalBuffer;
        public static FloatBuffer m_fTexCoordBuffer;
        public static ShortBuffer m_fIndexesBuffer;

        public static FloatBuffer m_fSimpleVertexBuffer = null;
        public static FloatBuffer m_fSimpleTexCoordBuffer = null;


        /**
         * Identity matrix whose translation entries a[12], a[13], a[14] are overwritten for each
         * tile before it is loaded as the modelview.
         */
        public static MatrixF44 m_Matrix;
        private static long m_nLastUpdateTime=0;

        /**
         * oldind and newind are offsets in ripplemap of the first real row of the two height
         * buffers; riprad is half the side of a disturbance square; rippleIndex and mapind are
         * cursors for the Update loop.
         */
        static int width,height,size,hwidth, hheight,oldind,newind,riprad,rippleIndex,mapind;
        
        /**
         * Two buffers of width × (height + 2) cells each, one padding row above and below the
         * grid, so mapind ± width never leaves the array on the first or last row.
         */
        static  short[] ripplemap;
        static  int[] ripple;
        static  int[] texture;
        
        /**
         * Clamped sample coordinates, reused for every cell in Update.
         */
        static int srcX,srcY;

        public static CGTexture m_pTexture;

        /**
         * Must be called once before Update, the render methods or GetWaterHeightIn, since they
         * all read the arrays and buffers allocated here.
         */
        public static void Init()
        {
            width  = eWidth;
            height = eHeight;
            hwidth = width >>1;
	        hheight = height >> 1;

            riprad = 3;

            // 60 × 62 × 2 = 7440 shorts: two 3720-cell buffers.
            size = width * (height+2) * 2;

            ripplemap = new short[size];
            texture = new int[width * height];
            ripple = new int[width * height];

            // The first buffer starts at 0, so its first real row is at 60; the second starts at
            // 3720, so its first real row is at 3720 + 60 = 3780.
            oldind = width;
            newind = width * (height + 3);

            m_Matrix =new MatrixF44();
            MatrixF44.MatrixF44_Identity(m_Matrix);

            m_pTexture  = TextureManager.CreateFilteredTexture("/bg.png");

            InitMesh();
            InitSimpleMesh();
        }

        public static void InitMesh()
        {
            int x,z;

            // 59 × 59 quads, two triangles each: 6962 triangles, 20886 indices.
            int nFaceNr = (width-1)*(height-1)*2;

		    m_VertexBuffer = new float[width * height * 3];
            m_TexCoordBuffer = new float[width * height * 2];
            m_NormalBuffer = new float[width * height * 3];
            int nVertexNr = 0;
            for (z=0;z<height;z++)
            {
                for (x=0;x<width;x++)
			    {
                    m_VertexBuffer[nVertexNr*3] = x * eGridSize;
                    m_VertexBuffer[nVertexNr * 3 + 1] = 0;
                    m_VertexBuffer[nVertexNr * 3 + 2] = z * eGridSize;

                    m_NormalBuffer[nVertexNr * 3] = 0;
                    m_NormalBuffer[nVertexNr * 3 + 1] = 1;
                    m_NormalBuffer[nVertexNr * 3 + 2] = 0;

                    // eDensityUV × x / 59 maps column 0 to 0 and column 59 to 5.
                    m_TexCoordBuffer[nVertexNr * 2] = eDensityUV * x/(width-1);
                    m_TexCoordBuffer[nVertexNr * 2 + 1] = eDensityUV * z/(height-1);

                    nVertexNr++;
			    }

            }

            int nIndex = 0;

            short [] indexes = new short[nFaceNr * 3];
		    // Walks every vertex except the last row; each one is the top-left corner of a quad.
		    for (int i=0; i<width * (height-1);i++)
		    {
                // The last column has no right neighbour, so it starts no quad.
                if (i % width != width - 1)
                {
                    // For i = 0 the two triangles are (0, 60, 1) and (1, 60, 61).
                    indexes[nIndex++] = (short)(i);
                    indexes[nIndex++] = (short)(width + i);
                    indexes[nIndex++] = (short)(i + 1);

                    indexes[nIndex++] = (short)(i + 1);
                    indexes[nIndex++] = (short)(width + i);
                    indexes[nIndex++] = (short)(i + 1 + width);
                }
		    }

            // Direct native-order storage lets GL read the array without another copy; 4 bytes per
            // float.
            ByteBuffer vbb = ByteBuffer.allocateDirect(m_VertexBuffer.length * 4); // (# of coordinate values * 4 bytes per float)  
            vbb.order(ByteOrder.nativeOrder());  
            m_fVertexBuffer = vbb.asFloatBuffer();  
            m_fVertexBuffer.put(m_VertexBuffer);  
            // put advances the position, so it is reset for GL to read from the start.
            m_fVertexBuffer.position(0);

            vbb = ByteBuffer.allocateDirect(m_NormalBuffer.length * 4); // (# of coordinate values * 4 bytes per float)  
            vbb.order(ByteOrder.nativeOrder());  
            m_fNormalBuffer = vbb.asFloatBuffer();  
            m_fNormalBuffer.put(m_NormalBuffer);  
            m_fNormalBuffer.position(0);

            vbb = ByteBuffer.allocateDirect(m_TexCoordBuffer.length * 4); // (# of coordinate values * 4 bytes per float)  
            vbb.order(ByteOrder.nativeOrder());  
            m_fTexCoordBuffer = vbb.asFloatBuffer();  
            m_fTexCoordBuffer.put(m_TexCoordBuffer);  
            m_fTexCoordBuffer.position(0);

            vbb = ByteBuffer.allocateDirect(indexes.length * 2); // (# of coordinate values * 2 bytes per short)  
            vbb.order(ByteOrder.nativeOrder());  
            m_fIndexesBuffer = vbb.asShortBuffer();  
            m_fIndexesBuffer.put(indexes);  
            m_fIndexesBuffer.position(0);
        }

        /**
         * Builds a single eSize square at y = 0 with the same 0..5 texture range as the grid, used
         * for tiles that do not ripple.
         */
        public static void InitSimpleMesh()
        {
            float [] VertexBuffer = new float[4*3]; 
		    float [] TexCoordBuffer = new float[4*2];

            // Corner order (0,0), (S,0), (0,S), (S,S) is what GL_TRIANGLE_STRIP needs to form the
            // two triangles of the square.
            VertexBuffer[0] = 0;
            VertexBuffer[1] = 0;
            VertexBuffer[2] = 0;

            TexCoordBuffer[0] = 0;
            TexCoordBuffer[1] = 0;

            VertexBuffer[3] = eSize - 0;
            VertexBuffer[4] = 0;
            VertexBuffer[5] = 0;

            TexCoordBuffer[2] = eDensityUV;
            TexCoordBuffer[3] = 0;

            VertexBuffer[6] = 0;
            VertexBuffer[7] = 0;
            VertexBuffer[8] = eSize - 0;

            TexCoordBuffer[4] = 0;
            TexCoordBuffer[5] = eDensityUV;

            VertexBuffer[9] = eSize - 0;
            VertexBuffer[10] = 0;
            VertexBuffer[11] = eSize - 0;

            TexCoordBuffer[6] = eDensityUV;
            TexCoordBuffer[7] = eDensityUV;

            ByteBuffer vbb = ByteBuffer.allocateDirect(VertexBuffer.length * 4); // (# of coordinate values * 4 bytes per float)  
            vbb.order(ByteOrder.nativeOrder());  
            m_fSimpleVertexBuffer = vbb.asFloatBuffer();  
            m_fSimpleVertexBuffer.put(VertexBuffer);  
            m_fSimpleVertexBuffer.position(0);

            vbb = ByteBuffer.allocateDirect(TexCoordBuffer.length * 4); // (# of coordinate values * 4 bytes per float)  
            vbb.order(ByteOrder.nativeOrder());  
            m_fSimpleTexCoordBuffer = vbb.asFloatBuffer();
            m_fSimpleTexCoordBuffer.put(TexCoordBuffer);
            m_fSimpleTexCoordBuffer.position(0);

        }

        /**
         * Raises a square of cells around (dx, dy) in the old buffer, which the next Update step
         * reads as neighbour heights.
         */
        private static void Disturb(int dx, int dy)
        {
            int i,j;
        	// Runs from d − 3 to d + 2, a 6 × 6 square; cells outside the grid are skipped.
        	for (j=dy-riprad;j<dy+riprad;j++) for (i=dx-riprad;i<dx+riprad;i++) 
			    if (j>=0 && j<height && i>=0 && i<width)
			    {
                    // The four corners get +64 and all other cells +128, rounding the bump's
                    // outline.
                    if ((j == dy - riprad && (i == dx - riprad || i == dx + riprad - 1)) ||
                        (j == dy + riprad - 1 && (i == dx - riprad || i == dx + riprad - 1)) ) ripplemap[oldind+(width*j+i)] += 64;
                    else ripplemap[oldind+(width*j+i)] += 128;
			    }
        }

        /**
         * Advances the simulation at most once per 50 time units and updates the grid mesh to
         * match.
         */
        public static void Update()
        {
            int x,y;

            if (ApplicationData.getAppTime() - m_nLastDisturbTime > 500)
            {
                // nextInt(52) + 4 gives 4..55, so the 6 × 6 square (centre − 3 to centre + 2) lies
                // fully inside the 60-cell grid.
                Disturb(RandSync.nextInt(width - 8) + 4, RandSync.nextInt(height - 8) + 4);
                m_nLastDisturbTime = ApplicationData.getAppTime();
            }

            // Called every frame, but the wave steps only when 50 units have passed.
            if (ApplicationData.getAppTime() - m_nLastUpdateTime < 50)
                return;
            m_nLastUpdateTime = ApplicationData.getAppTime();

            // Swaps the two buffers: the heights just computed become the neighbours read in this
            // step, and the older ones are overwritten.
            rippleIndex = oldind;
            oldind = newind;
            newind = rippleIndex;    

            // rippleIndex counts cells from 0, while mapind walks the same cells in the old buffer
            // starting from its first real row.
            rippleIndex = 0;
            mapind = oldind;

            for (y=0;y<height;y++) for (x=0;x<width;x++) 
		    {
			    // Compute waveheight
			    short data = (short)((ripplemap[mapind-width] + ripplemap[mapind+width] + ripplemap[mapind-1] + ripplemap[mapind+1]) >> 1);
			    // Subtracting this cell's value from two steps ago gives the wave its momentum.
			    data -= ripplemap[newind+rippleIndex];
			    data -= data >> 6; // damping: data *= 1 - 2^-6

			    // Written over the value just read, which is no longer needed.
			    ripplemap[newind+rippleIndex] = data;
			    // A cell at rest gives 1024, a scale factor of 1 in the lines below.
			    data = (short)(1024 - data);

			    // Moves the sample point away from or toward the grid centre in proportion to the
			    // height; at height 0, srcX = x, and at height 512, (x − 30) is halved.
			    srcX = ((x - hwidth) * data / 1024) + hwidth;
			    srcY = ((y - hheight) * data / 1024) + hheight;

                // Large heights can push the sample point off the grid, so it is clamped to the
                // edge.
                if (srcX >= width) srcX = width - 1;
                if (srcX < 0) srcX = 0;
                if (srcY >= height) srcY = height - 1;
                if (srcY < 0) srcY = 0;

                // Each cell of ripple receives the texture value at its displaced position.
                ripple[rippleIndex] = texture[srcX+srcY * width];

                mapind++;
			    rippleIndex++;
		    }

            // Only interior vertices move; border vertices keep height 0 and an upward normal, so
            // the edges of neighbouring tiles meet at the same height.
            for (y=1;y<height-1;y++) 
                for (x=1;x<width-1;x++) 
                {
                    int nIndex = (width*y+x);
                    // A raw value of 128 becomes a height of 0.192.
                    float fH = ripplemap[newind+(width*y+x)] * 0.0015f;
                
                    m_VertexBuffer[(nIndex)*3+1] = fH;

                    // Builds the edge vectors to the left and to the back neighbour, then takes
                    // their cross product as the normal.
                    VectorF3.g_Vector1.x = eGridSize;
                    VectorF3.g_Vector1.y = m_VertexBuffer[(width*y+x)*3+1] - m_VertexBuffer[(width*y+(x-1))*3+1];
                    VectorF3.g_Vector1.z = 0;
                    // Multiplying the slope by 12 makes the lighting show the ripples more
                    // strongly than the actual heights would.
                    VectorF3.g_Vector1.y *= 12;


                    VectorF3.g_Vector2.x = 0;
                    VectorF3.g_Vector2.y = m_VertexBuffer[(width*y+x)*3+1] - m_VertexBuffer[((y-1)*width+x)*3+1];
                    VectorF3.g_Vector2.z = eGridSize;
                    VectorF3.g_Vector2.y *= 12;

                    VectorF3.VectorF3_CrossProduct(VectorF3.g_Vector1,VectorF3.g_Vector2,VectorF3.g_Vector3);
                    VectorF3.VectorF3_Normalize(VectorF3.g_Vector3,VectorF3.g_Vector4);

                    // With zero slopes the two vectors are (0.6,0,0) and (0,0,0.6), whose cross
                    // product in that order is (0,−0.36,0); negating gives the upward (0,1,0) that
                    // InitMesh set.
                    m_NormalBuffer[nIndex*3+0] = -VectorF3.g_Vector4.x;
                    m_NormalBuffer[nIndex*3+1] = -VectorF3.g_Vector4.y;
                    m_NormalBuffer[nIndex*3+2] = -VectorF3.g_Vector4.z;
                }

            // The direct buffers are rewritten in full from the CPU arrays and rewound so the next
            // draw uses the new frame.
            m_fVertexBuffer.position(0);
            m_fVertexBuffer.put(m_VertexBuffer);  
            m_fVertexBuffer.position(0);

            m_fNormalBuffer.position(0);
            m_fNormalBuffer.put(m_NormalBuffer);  
            m_fNormalBuffer.position(0);

        }

        /**
         * Draws the rippled grid with its corner at world (x, 0, z); expects texture, lighting and
         * blend state already set by Render.
         */
        public static void RenderInPlace(float x, float z)
        {
            int nFaceNr = (width-1)*(height-1)*2;

            OpenGLRenderer.GL.glEnableClientState(GL10.GL_VERTEX_ARRAY);
            OpenGLRenderer.GL.glEnableClientState(GL10.GL_NORMAL_ARRAY);
            OpenGLRenderer.GL.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            OpenGLRenderer.GL.glDisableClientState(GL10.GL_COLOR_ARRAY);

            OpenGLRenderer.GL.glColor4f(0.5f, 0.5f, 0.5f, 1.0f);
            
            // Entries 12–14 are the translation column in GL's column-major layout.
            m_Matrix.a[13] = 0;
            m_Matrix.a[12] = x;
            m_Matrix.a[14] = z;

            OpenGLRenderer.GL.glMatrixMode(GL10.GL_MODELVIEW);
            OpenGLRenderer.GL.glLoadIdentity();
            // glLoadMatrixf replaces the whole modelview with this translation.
            OpenGLRenderer.GL.glLoadMatrixf(m_Matrix.a,0);

            OpenGLRenderer.GL.glVertexPointer(3,GL10.GL_FLOAT,0,m_fVertexBuffer);
            OpenGLRenderer.GL.glNormalPointer(GL10.GL_FLOAT,0,m_fNormalBuffer);
            OpenGLRenderer.GL.glTexCoordPointer(2,GL10.GL_FLOAT,0,m_fTexCoordBuffer);

            // Indices are unsigned shorts; 6962 × 3 = 20886 of them.
            OpenGLRenderer.GL.glDrawElements(GL10.GL_TRIANGLES,nFaceNr*3,GL10.GL_UNSIGNED_SHORT,m_fIndexesBuffer);
            
        }

        /**
         * Draws the flat quad with its corner at world (x, 0, z).
         */
        public static void RenderSimpleInPlace(float x, float z)
        {

            // Culling is turned off so the quad shows whatever its winding, and turned back on at
            // the end.
            OpenGLRenderer.GL.glDisable(GL10.GL_CULL_FACE);
            int indexCount = (width-1)*(height-1)*2;

            OpenGLRenderer.GL.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		    // The quad has no normal data, so the normal array must be off.
		    OpenGLRenderer.GL.glDisableClientState(GL10.GL_NORMAL_ARRAY);
		    OpenGLRenderer.GL.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		    OpenGLRenderer.GL.glDisableClientState(GL10.GL_COLOR_ARRAY);

            m_Matrix.a[13] = 0;
            m_Matrix.a[12] = x;
            m_Matrix.a[14] = z;


		    OpenGLRenderer.GL.glMatrixMode(GL10.GL_MODELVIEW);
		    OpenGLRenderer.GL.glLoadIdentity();
		    OpenGLRenderer.GL.glLoadMatrixf(m_Matrix.a,0);

		    OpenGLRenderer.GL.glVertexPointer(3, GL10.GL_FLOAT, 0, m_fSimpleVertexBuffer);
		    OpenGLRenderer.GL.glTexCoordPointer( 2, GL10.GL_FLOAT, 0, m_fSimpleTexCoordBuffer );

		    OpenGLRenderer.GL.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

		    OpenGLRenderer.GL.glEnable(GL10.GL_CULL_FACE);
        }

        /**
         * Draws 25 tiles centred on the camera target: the inner 3×3 share the single simulated
         * ripple mesh, lit, and the outer 16 use the flat quad without lighting.
         */
        public static void Render()
        {
            long App_LoopAppTimer = ApplicationData.getAppTime();

            //Move texture

		    long App_TimerMove = App_LoopAppTimer % 2500;
		    // Time modulo 2500 maps to a 0..1 fraction that picks the animation frame, repeating
		    // every 2500 units.
		    float fPartLoad = App_TimerMove / 2500.0F;

            m_pTexture = EngineObjectsCache.plainAnim.getCurrentAnimTex(fPartLoad);
            m_pTexture.Activate();

            float fX = CGCamera.m_fTargetX;
            float fZ = CGCamera.m_fTargetZ;
            
            // Finds the tile holding the camera target; the cast truncates toward zero, so
            // negative coordinates step one tile down. For fX = 50, nGX = 1 and fDX = 35.4; for fX
            // = −10, nGX = −1 and fDX = −35.4.
            int nGX = (int)(fX / eSize);
		    int nGZ = (int)(fZ / eSize);

		    if (fX < 0) nGX--;
            if (fZ < 0) nGZ--;

            float fDX = nGX * eSize;
            float fDZ = nGZ * eSize;

            // Source colour is added unscaled while the destination is scaled by 1 − source alpha.
            OpenGLRenderer.GL.glBlendFunc(GL10.GL_ONE,GL10.GL_ONE_MINUS_SRC_ALPHA);
            OpenGLRenderer.GL.glEnable(GL10.GL_BLEND);

            OpenGLRenderer.GL.glEnable(GL10.GL_LIGHTING);
            OpenGLRenderer.GL.glEnable(GL10.GL_LIGHT0);

            float whiteout[] = { 0,0,0, 1 };
            float whiteambient[] = { 1.0f,1.0f,1.0f, 1 };
            float whitespecular[] = { 0.0f,0.0f,0.0f, 1 };
            float lightambient[] = { 0.1f,0.1f,0.1f, 1 };
            // A w of 0 makes LIGHT0 a directional light shining along +y.
            float whitelightpos[] = { 0.0f,1.0f,0.0f,0 };
            
            VectorF3.g_Vector1.x = -10.0f;
            VectorF3.g_Vector1.y = -2.0f;
            VectorF3.g_Vector1.z = 0.0f;

            VectorF3.VectorF3_Normalize(VectorF3.g_Vector1, VectorF3.g_Vector2);

            float sundirection[] = { VectorF3.g_Vector2.x,VectorF3.g_Vector2.y,VectorF3.g_Vector2.z }; 
            
            // Black ambient and specular with white diffuse leave the computed normals to shape
            // the shading.
            OpenGLRenderer.GL.glMaterialfv (GL10.GL_FRONT_AND_BACK, GL10.GL_AMBIENT, whiteout,0);
            OpenGLRenderer.GL.glMaterialfv (GL10.GL_FRONT_AND_BACK, GL10.GL_DIFFUSE, whiteambient,0);
            OpenGLRenderer.GL.glMaterialfv (GL10.GL_FRONT_AND_BACK, GL10.GL_SPECULAR, whiteout,0);
            
            OpenGLRenderer.GL.glLightfv(GL10.GL_LIGHT0,GL10.GL_AMBIENT,lightambient,0);
            OpenGLRenderer.GL.glLightfv(GL10.GL_LIGHT0,GL10.GL_DIFFUSE,whiteambient,0);
            OpenGLRenderer.GL.glLightfv(GL10.GL_LIGHT0,GL10.GL_SPECULAR,whitespecular,0);
            
            OpenGLRenderer.GL.glLightfv(GL10.GL_LIGHT0,GL10.GL_POSITION,whitelightpos,0);
            OpenGLRenderer.GL.glLightfv(GL10.GL_LIGHT0,GL10.GL_SPOT_DIRECTION,sundirection,0);

            // Each of the 9 tiles reuses the same vertex data, so they ripple identically.
            for (int zz=-1;zz<=1;zz++)
                for (int xx=-1;xx<=1;xx++)
                    RenderInPlace(xx * eSize + fDX, zz * eSize + fDZ);

            OpenGLRenderer.GL.glDisable(GL10.GL_LIGHT0);
            OpenGLRenderer.GL.glDisable(GL10.GL_LIGHTING);

            // outer ring of tiles uses the flat mesh
            for (int zz=-2;zz<=2;zz++)
                for (int xx=-2;xx<=2;xx++)
                {
                    // Inner 3×3 tiles are already drawn with the rippled mesh.
                    if (zz >= -1 && zz <= 1 && xx >= -1 && xx <= 1)
		                    continue;
	                RenderSimpleInPlace(xx * eSize + fDX, zz * eSize + fDZ);
                }
        }


        /**
         * Cheaper path: all 25 tiles use the flat quad, with lighting turned off first.
         */
        public static void RenderLow() {
            OpenGLRenderer.GL.glDisable(GL10.GL_LIGHTING);
            OpenGLRenderer.GL.glDisable(GL10.GL_LIGHT0);

            long App_LoopAppTimer = ApplicationData.getAppTime();

            // Move texture

            long App_TimerMove = App_LoopAppTimer % 2500;
            float fPartLoad = App_TimerMove / 2500.0F;

            m_pTexture = EngineObjectsCache.plainAnim.getCurrentAnimTex(fPartLoad);
            m_pTexture.Activate();

            float fX = CGCamera.m_fTargetX;
            float fZ = CGCamera.m_fTargetZ;

            int nGX = (int)(fX / eSize);
            int nGZ = (int)(fZ / eSize);

            if (fX < 0)
                nGX--;
            if (fZ < 0)
                nGZ--;

            float fDX = nGX * eSize;
            float fDZ = nGZ * eSize;

            for (int zz = -2; zz <= 2; zz++)
                for (int xx = -2; xx <= 2; xx++)
                    RenderSimpleInPlace(xx * eSize + fDX, zz * eSize + fDZ);
        }

        /**
         * Returns the height of the current simulation frame under world (x, z), read from the
         * nearest lower-left grid vertex with no interpolation.
         */
        public static  float GetWaterHeightIn(float x,float z)
        {
            int nGX = (int)(x / eSize);
		    int nGZ = (int)(z / eSize);

		    if (x < 0) nGX--;
            if (z < 0) nGZ--;

            float fMaxOffset = RippleWater.eSize;

            // Local offset inside the tile, from 0 up to just under eSize.
            float fStartX = x - (nGX * fMaxOffset);
            float fStartZ = z - (nGZ * fMaxOffset);

            // For x = 40: nGX = 1, fStartX = 4.6, nGridX = (int)(4.6 / 0.6) = 7.
            int nGridX =  (int)(fStartX / RippleWater.eGridSize);
            int nGridZ =  (int)(fStartZ / RippleWater.eGridSize);

            // Every tile shares one vertex array, so only the local cell matters; the height is
            // the y component at index × 3 + 1.
            return RippleWater.m_VertexBuffer[(RippleWater.width * nGridZ + nGridX)*3+1];
        }

    };
